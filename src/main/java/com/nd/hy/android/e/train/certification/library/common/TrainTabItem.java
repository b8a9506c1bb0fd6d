package com.nd.hy.android.e.train.certification.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of the training intro page: its title, the fragment class it shows and that
 * fragment's arguments.
 */
public class TrainTabItem {
    private final int mTitleResId;
    private final Class<? extends Fragment> mFragmentClass;
    /**
     * The arguments may be null. The Bundle is shared as given, not copied.
     */
    private final Bundle mArgs;

    public TrainTabItem(int titleResId, Class<? extends Fragment> fragmentClass, Bundle args) {
        mTitleResId = titleResId;
        mFragmentClass = fragmentClass;
        // The fields are final, so an item never changes its title or fragment class.
        mArgs = args;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArgs() {
        return mArgs;
    }
}
