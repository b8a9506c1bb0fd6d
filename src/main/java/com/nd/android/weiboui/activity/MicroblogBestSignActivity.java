package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.app.factory.ap1538287635133.R;

import java.util.Map;

/**
 * Picks the best microblogs of a period (BestSignMicroblogListFragment) from the page params
 * scope_type, scope_id, start_time, end_time, max_count, min_count and sign_best_type; OK sends them.
 */
public class MicroblogBestSignActivity extends FragmentActivity implements BestSignMicroblogListFragment.SelectionCallback {

    private BestSignMicroblogListFragment fragment;
    private View confirm;

    /** Opens the best-sign page; the page params become String extras. */
    public static void start(Context context, Map<String, String> params) {
        // Every page param becomes a String extra, so the numeric ones are later parsed from text
        // by numberExtra.
        Intent intent = new Intent(context, MicroblogBestSignActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_fragment_page);
        confirm = findViewById(R.id.weibo_lists_confirm);
        confirm.setVisibility(View.VISIBLE);
        // The fragment is assigned later in onCreate, before any click can reach this listener.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmSelection();
            }
        });
        // After a recreation the fragment manager restores the fragment; one is built only on the
        // first creation, so no second copy is stacked.
        fragment = (BestSignMicroblogListFragment) getSupportFragmentManager().findFragmentById(R.id.weibo_lists_fragment);
        if (fragment == null) {
            Intent in = getIntent();
            fragment = BestSignMicroblogListFragment.newInstance(in.getStringExtra("scope_type"), in.getStringExtra("scope_id"),
                    in.getStringExtra("start_time"), in.getStringExtra("end_time"),
                    (int) MicroblogListPageActivity.numberExtra(in, "max_count"),
                    (int) MicroblogListPageActivity.numberExtra(in, "min_count"),
                    (int) MicroblogListPageActivity.numberExtra(in, "sign_best_type"));
            getSupportFragmentManager().beginTransaction().add(R.id.weibo_lists_fragment, fragment).commit();
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // The fragment calls this when its selection changes.
        confirm.setEnabled(enabled);
    }
}
