package com.nd.sdf.activityui.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

// Stand-in for the activity module's ActMainBaseActivity (not in the first commit).
public class ActMainBaseActivity extends AppCompatActivity {
    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
