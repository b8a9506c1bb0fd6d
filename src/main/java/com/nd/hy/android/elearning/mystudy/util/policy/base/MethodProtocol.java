package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * How the my-study lists open another module's page for a unit: the page address that the unit's
 * id completes.
 */
public class MethodProtocol {
    private final String cmpUri;

    public MethodProtocol(String cmpUri) {
        this.cmpUri = cmpUri;
    }

    public String getCmpUri() {
        return cmpUri;
    }

    /** Opens the page for the unit whose id comes first in args. */
    public void doAPICallWithActivity(Activity activity, String... args) {
        // args must hold at least one value, or this throws. The id is appended as it is, so it
        // must already be fit for a URI.
        AppFactory.instance().goPage(activity, cmpUri + args[0]);
    }
}
