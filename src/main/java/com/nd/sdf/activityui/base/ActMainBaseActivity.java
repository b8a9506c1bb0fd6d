package com.nd.sdf.activityui.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/** Base of the activity part's list pages: puts a page's fragment in its container. */
public class ActMainBaseActivity extends AppCompatActivity {
    public void addFragment(int containerId, Fragment fragment, String tag) {
        // replace drops any fragment already in the container. commitAllowingStateLoss doesn't
        // throw after state is saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
