package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

/**
 * The current user's microblogs of the list type "my_history_listtype" (in the scope
 * "scope_type"/"scope_id" when a type is given); the one picked goes back as "topicinfo".
 */
public class MyHistoryListActivity extends MicroblogListPageActivity {

    private int listType;
    private MicroblogScope scope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives type 0. Both fields are set before super.onCreate so loadPage can
        // use them.
        listType = getIntent().getIntExtra("my_history_listtype", 0);
        scope = scopeOfExtras();
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.weibo_lists_history_type, listType));
    }

    @Override
    protected MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException {
        // The current uid is read for each page.
        return MicroblogManager.INSTANCE.getMicroblogListService()
                .getMyHistoryMicroblogs(UserSession.getCurrentUid(), listType, scope, maxId, size);
    }

    @Override
    protected void onMicroblogClick(MicroblogInfoExt info) {
        // The picked microblog goes back to the caller instead of opening, and the page closes, so
        // one tap returns one microblog.
        setResult(RESULT_OK, new Intent().putExtra("topicinfo", info));
        finish();
    }
}
