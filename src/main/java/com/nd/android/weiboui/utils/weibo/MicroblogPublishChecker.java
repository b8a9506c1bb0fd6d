package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * Checks whether a microblog may be forwarded/commented on: 0 when it may, otherwise a string
 * resource id of the reason.
 */
final class MicroblogPublishChecker {

    private MicroblogPublishChecker() {
    }

    /**
     * Only the microblog's presence and id are checked. A null microblog or an empty id gives the
     * "not found" string.
     */
    static int check(MicroblogInfoExt info) {
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return com.nd.app.factory.ap1538287635133.R.string.weibo_page_not_found;
        }
        return 0;
    }
}
