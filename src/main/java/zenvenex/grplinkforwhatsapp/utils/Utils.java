/*
 * Static UI helpers: an alert dialog, toasts, hiding the keyboard, fade transitions, a blocking
 * progress dialog, the stored added-link count, and opening a link in whatever app handles it.
 * Each acts only on the Context or Activity passed in and keeps no state.
 */
package zenvenex.grplinkforwhatsapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import zenvenex.grplinkforwhatsapp.helper.SharedPreferenceHelper;

public class Utils {

    /**
     * A null title or button label leaves that part out.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        // show() both creates and displays the dialog, so the caller gets no handle to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positiveText != null) {
            // A null listener still gives a button, and that button just closes the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openActivityAnimation(Activity activity) {
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void closeActivityAnimation(Activity activity) {
        // Uses the same fades as openActivityAnimation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // Back presses and outside touches can't close it, so after showing it the caller must
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * How many groups may still be joined; 15 until something is stored.
     */
    public static int getGroupCounter(Context context) {
        return SharedPreferenceHelper.getUserData(context, SharedPreferenceHelper.ADDED_LINK_COUNT);
    }

    public static void openWhatsAppJoinGroup(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
