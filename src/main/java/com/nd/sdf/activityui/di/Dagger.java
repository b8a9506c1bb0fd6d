package com.nd.sdf.activityui.di;

import com.nd.sdf.activityui.di.component.ActCmp;

// The activity module's Dagger graph holder (what generated Dagger code would be): one shared ActCmp that fills @Inject fields.
public class Dagger {
    /**
     * Process-wide. actCmp() always returns the same component.
     */
    public static final Dagger instance = new Dagger();

    private final ActCmp mActCmp = new ActCmp();

    public ActCmp actCmp() {
        return mActCmp;
    }
}
