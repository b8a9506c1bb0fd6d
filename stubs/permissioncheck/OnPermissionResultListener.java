// Stand-in for the permissioncheck library's OnPermissionResultListener (outside code): the answer
// to a runtime-permission request. Listeners implement either the forms that get the activity or
// the plain ones; the activity forms fall back to the plain ones.
package permissioncheck;

import android.app.Activity;

public interface OnPermissionResultListener {
    default void onSuccess(Activity activity) {
        onSuccess();
    }

    default void onFailure(Activity activity) {
        onFail();
    }

    default void onSuccess() {
    }

    default void onFail() {
    }
}
