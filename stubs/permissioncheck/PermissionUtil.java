// Stand-in for the permissioncheck library's PermissionUtil (outside code): asks for runtime
// permissions (through RxPermissions) and reports the answer to the listener.
package permissioncheck;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static void request(final Activity activity, final OnPermissionResultListener listener,
                               String... permissions) {
        RxPermissions.getInstance(activity).request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (listener == null) {
                    return;
                }
                if (granted) {
                    listener.onSuccess(activity);
                } else {
                    listener.onFailure(activity);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if (listener != null) {
                    listener.onFailure(activity);
                }
            }
        });
    }
}
