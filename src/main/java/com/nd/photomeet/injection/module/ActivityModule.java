/*
 * Dagger module that gives the graph the Activity passed to its constructor, both as an Activity
 * and as a Context marked with the ActivityContext qualifier. Both providers return the same
 * stored instance.
 */
package com.nd.photomeet.injection.module;

import android.app.Activity;
import android.content.Context;

import com.nd.photomeet.injection.ActivityContext;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity pActivity) {
        mActivity = pActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @ActivityContext
    @Provides
    Context provideContext() {
        return mActivity;
    }
}
