// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, RxJava 1 API; outside code,
// not served by Maven Central): asks for runtime permissions and emits whether all were granted.
// Missing permissions are requested through a headless fragment added to the activity behind the
// context; without an activity the current grant state is emitted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsFragment";
    private static final int REQUEST_CODE = 0x2a;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        // A new instance comes back on every call in this stub. RxPermissions' getInstance keeps
        // one shared instance.
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        // Before Android 6 this stub still asks the system, so an undeclared permission counts as
        // denied; RxPermissions reports every permission as granted there.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                final Activity activity = findActivity(context);
                if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return Observable.just(false);
                }
                final PublishSubject<Boolean> result = PublishSubject.create();
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        PermissionFragment fragment = new PermissionFragment();
                        fragment.permissions = permissions;
                        fragment.result = result;
                        FragmentManager fm = activity.getFragmentManager();
                        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(ask);
                }
                return result;
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that asks for the permissions and reports the answer. */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        PublishSubject<Boolean> result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || result == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onCompleted();
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
