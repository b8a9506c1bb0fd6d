package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The weibo message box: the microblogs that mention the current user, newest first as the
 * service gives them; a tap opens the microblog's detail.
 */
public class MicroblogMsgCenterActivity extends MicroblogListPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.weibo_msg_center_title));
    }

    /**
     * Called by MicroblogListPageActivity for each page, with maxId and size passed unchanged to
     * the mention service. A DaoException goes back to the caller.
     */
    @Override
    protected MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException {
        return MicroblogManager.INSTANCE.getMicroblogListService().getMentionList(maxId, size);
    }
}
