package com.nd.sdp.live.impl.list;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.live.impl.list.fragment.SmartLivePartAddBannerFragment;

/**
 * The live component's main page: the live part with its banners and category tabs.
 */
public class SmartLiveMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_main);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_live_part, SmartLivePartAddBannerFragment.newInstance())
                    .commit();
        }
    }
}
