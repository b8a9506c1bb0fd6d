// Replaces react-native 0.20.1's com.facebook.react.bridge.ReactApplicationContext (a ReactContext
// over the application context) with the same constructor, adding what newer React Native offers
// and the first commit calls: a public getCurrentActivity() (package-private in 0.20.1's
// ReactContext).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** The activity the engine is currently resumed in, or null. */
    @Override
    public Activity getCurrentActivity() {
        return super.getCurrentActivity();
    }
}
