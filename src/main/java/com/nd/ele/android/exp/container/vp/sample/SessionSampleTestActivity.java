package com.nd.ele.android.exp.container.vp.sample;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;

/**
 * A sample page: opens one of the exam player's pages for the session id typed in.
 */
abstract class SessionSampleTestActivity extends ContainerBaseCompatActivity {

    /** The page's cmp address, to which "?session_id=" and the id are appended. */
    protected abstract String getPageCmp();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_activity_session_sample;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs the container base's step first; it does nothing there.
        super.afterCreate(savedInstanceState);
        final EditText etSessionId = findView(R.id.et_session_id);
        ((View) findView(R.id.btn_open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sessionId = etSessionId.getText().toString().trim();
                // The id is trimmed first, so blank or whitespace-only input opens nothing.
                if (!TextUtils.isEmpty(sessionId)) {
                    ExpGoPageHelper.goPage(SessionSampleTestActivity.this, getPageCmp() + "?session_id=" + sessionId);
                }
            }
        });
    }
}
