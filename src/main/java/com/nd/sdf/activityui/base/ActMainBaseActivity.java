package com.nd.sdf.activityui.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

// The activity module's ActMainBaseActivity.
public class ActMainBaseActivity extends AppCompatActivity {
    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
