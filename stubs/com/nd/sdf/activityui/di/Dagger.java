package com.nd.sdf.activityui.di;

import com.nd.sdf.activityui.di.component.ActCmp;

// Stand-in for the activity module's Dagger graph holder (generated Dagger code, not in the first
// commit): one shared ActCmp that fills @Inject fields.
public class Dagger {
    public static final Dagger instance = new Dagger();

    private final ActCmp mActCmp = new ActCmp();

    public ActCmp actCmp() {
        return mActCmp;
    }
}
