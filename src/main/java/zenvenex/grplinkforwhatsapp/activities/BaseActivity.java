/*
 * Gives every screen a shared progress dialog, an action bar helper and runtime permission
 * requests. The dialog is created lazily on show and discarded on stop, so each show after a stop
 * builds a new one. Permission results, and the pre-Marshmallow shortcut, are reported through
 * onPermissionRequestStatus, which subclasses override. The request codes come from the Request
 * interface, so a subclass can tell which helper produced a result.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import zenvenex.grplinkforwhatsapp.models.Request;
import zenvenex.grplinkforwhatsapp.utils.Utils;

public class BaseActivity extends AppCompatActivity implements Request {

    /**
     * Set by each subclass in onCreate and used as the log tag.
     */
    public String TAG;

    /**
     * Null when no dialog is held; reset to null by every stopProgressDialog call.
     */
    public ProgressDialog progressDialog;
    ActionBar actionBar;

    public void showProgressDialog() {
        try {
            // A finishing, destroyed or reconfiguring activity cannot host a dialog, so the show
            // is skipped then. Exceptions are swallowed, so if showing fails the caller carries on
            // with no dialog.
            if (!BaseActivity.this.isFinishing() && !BaseActivity.this.isDestroyed() && !BaseActivity.this.isChangingConfigurations()) {
                // Two shows without a stop reuse one dialog, so a single stop is enough to dismiss
                // it.
                if (progressDialog == null) {
                    progressDialog = Utils.getProgressDialog(BaseActivity.this);
                }
                progressDialog.show();
            }
        }catch (Exception e){

        }

    }

    public void stopProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }catch (Exception e){

        }
        // Cleared even if dismiss threw, so the next show always starts from a new dialog.
        progressDialog = null;
    }

    @SuppressLint("RestrictedApi")
    public void setActionBarWithBackButton(String title) {
        // actionBar must be assigned by the subclass before this call, or it fails on a null
        // reference.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(int permissionType, String[] permissionName){
        // Below Android 6.0 permissions are granted at install time, so success is reported at
        // once, before this method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionName, permissionType);
        } else {
            onPermissionRequestStatus(permissionType, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked: a camera request with camera granted but storage
        // denied reports true. An empty array, as when the request is interrupted, reports false.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionRequestStatus(requestCode, true);
        } else {
            onPermissionRequestStatus(requestCode, false);
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the request code and status.
     */
    protected void onPermissionRequestStatus(int permissionRequestCode, boolean status) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForAccountsPersmission() {
        String[] permissions = new String[]{Manifest.permission.GET_ACCOUNTS};
        requestPermissions(permissions, REQUEST_GET_ACCOUNTS);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForCameraPermissions() {
        // Results arrive in onRequestPermissionsResult with request code REQUEST_CAMERA_PERMISSION;
        // each helper uses its own code from Request.
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForVideoCapturePermissions() {
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Same permissions as the camera request but a different code, so the two results can be
        // told apart.
        requestPermissions(permissions, REQUEST_VIDEO_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForGalleryPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, REQUEST_GALLERY_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForGPSPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                .permission.ACCESS_COARSE_LOCATION};
        requestPermissions(permissions, REQUEST_GPS_PERMISSION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestForPhoneStatePermission() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        requestPermissions(permissions, REQUEST_PHONE_STATE_PERMISSION);
    }

}
