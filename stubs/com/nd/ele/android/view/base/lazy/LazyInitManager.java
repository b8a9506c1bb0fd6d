// Stand-in for the ele view library's LazyInitManager (outside code): keeps, per component key,
// the observable that tells when the component's lazy start is ready.
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class LazyInitManager {

    private static final Map<String, Observable<Boolean>> READY = new HashMap<>();

    private LazyInitManager() {
    }

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        READY.put(key, ready);
    }
}
