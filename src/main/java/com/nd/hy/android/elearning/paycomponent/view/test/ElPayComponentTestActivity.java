package com.nd.hy.android.elearning.paycomponent.view.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The pay component's test page (page "test"): its pages and events from buttons.
 */
public class ElPayComponentTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself; adding again would
        // stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ElPayComponentTestFragment.newInstance()).commit();
        }
    }
}
