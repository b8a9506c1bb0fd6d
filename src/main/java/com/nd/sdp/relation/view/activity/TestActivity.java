package com.nd.sdp.relation.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Developer page for user "uid" (event goTestUserPage): shows the uid and opens the component's
 * pages for that user (build a relation, see their relations, the settings).
 */
public class TestActivity extends RelationBaseActivity {

    private static final String CMP = "cmp://com.nd.social.component.relationship/";

    private long uid;

    @Override
    protected void initIntent() {
        // 0 when the extra is missing; the links then carry uid=0.
        uid = getIntent().getLongExtra("uid", 0L);
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_test_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvUid = new TextView(this);
        tvUid.setId(R.id.relation_tv_test_uid);
        tvUid.setText(String.valueOf(uid));
        root.addView(tvUid);
        root.addView(pageButton(R.string.relation_test_create, "establishRelation?uid=" + uid));
        root.addView(pageButton(R.string.relation_test_his, "relationshipHisRelation?uid=" + uid));
        // The management page takes no uid.
        root.addView(pageButton(R.string.relation_manage_title, "relationShipManage"));
        setContentView(root);
    }

    private Button pageButton(int textRes, final String page) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(TestActivity.this, CMP + page);
            }
        });
        return button;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }
}
