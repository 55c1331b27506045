/*
 * Base fragment that keeps the attached activity as both Context and Activity, holds a TAG for
 * subclass logging, and owns one lazily created progress dialog that the show and stop helpers
 * share.
 */
package zenvenex.grplinkforwhatsapp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import zenvenex.grplinkforwhatsapp.models.Request;
import zenvenex.grplinkforwhatsapp.utils.Utils;

// Base class for fragments, with progress dialog helpers
public class BaseFragment extends Fragment implements Request {
    Context mContext;
    Activity mActivity;
    String TAG;
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    public void showProgressDialog() {
        // The dialog is built once, on the first show, from getActivity(); stopProgressDialog does
        // nothing before that.
        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
