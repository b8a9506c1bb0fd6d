package com.nd.module_emotionmall.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Runs an action once a runtime permission is granted: at once when it already is, otherwise
 * after the user grants it in the system dialog (asked through a headless fragment).
 */
public final class PermissionUtils2 {

    private static final String TAG = "PermissionUtils2";
    private static final String FRAGMENT_TAG = "emotionmall_permission_fragment";

    public interface PermissionCallback {
        void onGranted();
    }

    private PermissionUtils2() {
    }

    public static void requestPermission(Context context, String permission, PermissionCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        // When the permission is already granted, the callback runs at once on the calling thread
        // and no fragment is added.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        // A context that leads to no FragmentActivity (for example the application context) asks
        // nothing, and the callback never runs.
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "requestPermission: no activity to ask for " + permission);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // The fixed tag keeps a single fragment per activity, reused by every request.
        if (fragment == null) {
            fragment = new PermissionFragment();
            // A synchronous commit attaches the fragment before ask() calls requestPermissions.
            // Allowing state loss keeps a call made after onSaveInstanceState from throwing.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(permission, callback);
    }

    private static FragmentActivity findActivity(Context context) {
        // This unwraps wrappers such as a ContextThemeWrapper around the activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that receives the permission result. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x3e3;
        private PermissionCallback pending;

        void ask(String permission, PermissionCallback callback) {
            // Only one callback is held, so a second ask before the answer replaces the first, and
            // the first never runs.
            pending = callback;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionCallback callback = pending;
            // The callback is cleared first, so a repeated result cannot run it twice. A denial
            // runs nothing.
            pending = null;
            if (callback != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
        }
    }
}
