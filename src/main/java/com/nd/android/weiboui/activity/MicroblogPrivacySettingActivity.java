package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The weibo privacy setting: the two member lists (who may not / who may see the user's
 * microblogs) with their sizes, each opening the member manager of its type. The lists are
 * loaded each time the page shows, so removals made in the manager are counted.
 */
public class MicroblogPrivacySettingActivity extends Activity implements View.OnClickListener {

    private TextView forbidView;
    private TextView permitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_privacy_setting);
        forbidView = (TextView) findViewById(R.id.weibo_privacy_forbid);
        permitView = (TextView) findViewById(R.id.weibo_privacy_permit);
        forbidView.setOnClickListener(this);
        permitView.setOnClickListener(this);
        // Shows the counts PrivacyManager already holds until the reload below finishes.
        showCounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so removals made in the member manager are counted on return.
        // Both loads run in one call: if the forbid load throws, the permit load is skipped and
        // the counts show what is held.
        new PageCall(this) {
            @Override
            protected void call() throws DaoException {
                PrivacyManager.load(PrivacyManager.TYPE_FORBID);
                PrivacyManager.load(PrivacyManager.TYPE_PERMIT);
            }

            @Override
            protected void done() {
                showCounts();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Any view other than permitView opens the forbid list.
        WeiboActivityUtils.openPrivacyMemberManager(this,
                v == permitView ? PrivacyManager.TYPE_PERMIT : PrivacyManager.TYPE_FORBID);
    }

    private void showCounts() {
        forbidView.setText(getString(R.string.weibo_privacy_forbid, PrivacyManager.getForbidUids().size()));
        permitView.setText(getString(R.string.weibo_privacy_permit, PrivacyManager.getPermitUids().size()));
    }
}
