package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.ap1538287635133.R;

/** The backpack's main page: the BackpackFragment's list on a page of its own. */
public class BackpackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bp_title);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding another would stack two lists.
        if (savedInstanceState == null) {
            BackpackFragment fragment = new BackpackFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }
}
