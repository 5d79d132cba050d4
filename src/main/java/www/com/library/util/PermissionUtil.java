/*
 * Requests one runtime permission from an activity or fragment and reports the answer to a
 * listener. Both requestPermission methods store the request code and listener through granted.
 * They then call onGranted at once when the permission is already held, or ask the system. The
 * host must pass its own onRequestPermissionsResult call on to this object for the answer to
 * arrive.
 */
package www.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * One runtime permission request and its answer.
 */
public class PermissionUtil {
    /**
     * Code and listener of the latest request only; a new request replaces them.
     */
    private int mRequestCode;
    private OnRequestPermissionResult mResult;

    public interface OnRequestPermissionResult {
        void onGranted();

        void onRefused();
    }

    public void requestPermission(Activity activity, String permission, int requestCode, OnRequestPermissionResult result) {
        if (granted(activity, permission, requestCode, result)) {
            result.onGranted();
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public void requestPermission(Fragment fragment, String permission, int requestCode, OnRequestPermissionResult result) {
        if (granted(fragment.requireContext(), permission, requestCode, result)) {
            result.onGranted();
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    private boolean granted(Context context, String permission, int requestCode, OnRequestPermissionResult result) {
        mRequestCode = requestCode;
        mResult = result;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands the answer to a request made here to its listener. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code, or arriving before any request, are ignored.
        if (requestCode != mRequestCode || mResult == null) {
            return;
        }
        // Only the first permission is looked at; an empty result, as when the request is
        // interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mResult.onGranted();
        } else {
            mResult.onRefused();
        }
    }
}
