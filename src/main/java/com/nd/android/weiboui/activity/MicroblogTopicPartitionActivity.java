package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.utils.weibo.GuideShowPrefs;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

/**
 * The topics page: the topics that the weibo service lists, each opening its microblogs; a load
 * records the sync time that the component's "microblog_topicsPartition_get_max_data" event reads.
 */
public class MicroblogTopicPartitionActivity extends SelectTopicActivity {

    @Override
    protected void onTopicsLoaded() {
        // Runs only after a non-null topic list came back. It stores the current time in
        // milliseconds.
        GuideShowPrefs.putLong(this, "microblog_topicsPartition_last_sync_time", true, System.currentTimeMillis());
    }

    @Override
    protected void onTopicPicked(String topic) {
        // Opens the topic's microblogs without a scope instead of returning the topic.
        WeiboActivityUtils.openTopicList(this, topic, null);
    }
}
