/*
 * Process-wide singleton created eagerly at class load; its constructor is private, so getInstance
 * always returns that one instance.
 */
package com.nd.sdp.android.todosdk;

import com.nd.sdp.imapp.fix.Hack;

public class TDLSdkSingleton {

    private static TDLSdkSingleton ourInstance = new TDLSdkSingleton();

    public static TDLSdkSingleton getInstance() {
        return ourInstance;
    }

    private TDLSdkSingleton() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
