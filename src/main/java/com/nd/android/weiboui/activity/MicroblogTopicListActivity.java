package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

/** The microblogs of one topic ("tags_name"), in the scope "microblogScope" when one is given. */
public class MicroblogTopicListActivity extends MicroblogListPageActivity {

    private String topic;
    private MicroblogScope scope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are in place if it calls viewConfig
        // or loadPage. Scope stays null when the extra is absent.
        topic = getIntent().getStringExtra("tags_name");
        scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.weibo_lists_topic_title, topic));
    }

    @Override
    protected ViewConfig viewConfig() {
        return ViewConfig.createTopicListConfig();
    }

    @Override
    protected MicroblogInfoExtList loadPage(long maxId, int size) throws DaoException {
        // Passes a null scope when none was given.
        return MicroblogManager.INSTANCE.getMicroblogListService().getTopicMicroblogs(topic, scope, maxId, size);
    }
}
