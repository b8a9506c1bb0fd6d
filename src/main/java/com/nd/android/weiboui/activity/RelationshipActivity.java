package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.app.factory.ap1538287635133.R;

/**
 * The followings ("pos" 0) or followers of "uid" (RelationshipFragment); with "IS_SELECT_MODE"
 * the user picked goes back as "uid".
 */
public class RelationshipActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_fragment_page);
        // Only on a fresh start, because the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            // Reads uid and pos through MicroblogListPageActivity.numberExtra; pos is narrowed to
            // int.
            RelationshipFragment fragment = RelationshipFragment.newInstance(
                    MicroblogListPageActivity.numberExtra(getIntent(), "uid"),
                    (int) MicroblogListPageActivity.numberExtra(getIntent(), "pos"), getIntent().getBooleanExtra("IS_SELECT_MODE", false));
            getSupportFragmentManager().beginTransaction().add(R.id.weibo_lists_fragment, fragment).commit();
        }
    }
}
