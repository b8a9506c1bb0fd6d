// Stand-in for the video-conference support library's RbacFactory (outside code): permission
// checks of the video-conference component, answered by the RBAC stand-in (RbacManager).
package com.nd.support.premission;

import android.util.Log;

import com.nd.social.rbac.RbacManager;

import java.util.concurrent.Callable;

import rx.Observable;

public enum RbacFactory {
    Instance;

    public static final String COMPONENT_ID = "com.nd.social.videoconference";
    private static final String TAG = "RbacFactory";

    public boolean checkBySynchronization(String code) {
        return RbacManager.instance().isAllowed(COMPONENT_ID, code);
    }

    public Observable<Boolean> check(final String code) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checkBySynchronization(code);
            }
        });
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
