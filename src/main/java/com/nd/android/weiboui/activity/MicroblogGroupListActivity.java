package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

/** The microblogs of one group ("groupid"). */
public class MicroblogGroupListActivity extends MicroblogListPageActivity {

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which already starts loading the first page through loadPage,
        // which reads groupId.
        groupId = getIntent().getStringExtra("groupid");
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.weibo_lists_group_title));
    }

    @Override
    protected MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException {
        return MicroblogManager.INSTANCE.getMicroblogListService().getGroupMicroblogs(groupId, maxId, size);
    }
}
