package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.common.JsonMapper;

/** JSON conversion of microblogs and post parameters. */
public final class MicroblogDataUtils {

    private MicroblogDataUtils() {
    }

    /** The list as JSON; "null" for a null list. */
    public static String toJsonString(MicroblogInfoExtList list) {
        String s = JsonMapper.toJson(list);
        return s == null ? "null" : s;
    }

    /** Parses one microblog JSON; the given id is set when the JSON has none. */
    public static MicroblogInfoExt parseMicroblog(String id, String json) {
        // Null or unparseable JSON gives an empty microblog, not null.
        MicroblogInfoExt info = JsonMapper.fromJson(json, MicroblogInfoExt.class);
        if (info == null) {
            info = new MicroblogInfoExt();
        }
        // An id in the JSON wins. The given id only fills a missing or empty one.
        if (info.getId() == null || info.getId().isEmpty()) {
            info.setId(id);
        }
        return info;
    }

    public static void fillPostParam(PostParam postParam, String displayName) {
        // A null postParam is ignored.
        if (postParam != null) {
            postParam.setDisplayName(displayName);
            // The local create time is set only when it is not yet positive, so filling the same
            // param again keeps the first time.
            if (postParam.getLocalCreateAt() <= 0) {
                postParam.setLocalCreateAt(System.currentTimeMillis());
            }
        }
    }
}
