package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts a microblog in the background: extras "postParam" (PostParam), "scopeList"
 * (List of MicroblogScope), optional "topicinfo" (the local MicroblogInfoExt).
 * Sends POST {MicroblogUrl}/microblogs with {"content", "addition", "scope_type", "scope_id"}
 * once per scope (or once with no scope).
 */
public class PostTweetService extends IntentService {

    public PostTweetService() {
        super("PostTweetService");
    }

    static final class PostDao extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return "${MicroblogUrl}/microblogs";
        }

        String post(Map<String, Object> body) throws Exception {
            return request("POST", getResourceUri(), body, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        PostParam param = (PostParam) intent.getSerializableExtra("postParam");
        List<MicroblogScope> scopes = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
        MicroblogInfoExt info = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        if (param == null) {
            return;
        }
        if (info != null) {
            LocalMicroblogManager.add(info);
        }
        PostDao dao = new PostDao();
        try {
            if (scopes == null || scopes.isEmpty()) {
                dao.post(body(param, null));
            } else {
                for (MicroblogScope s : scopes) {
                    dao.post(body(param, s));
                }
            }
        } catch (Exception e) {
            WeiboLog.error("PostTweetService", "post failed: " + e.getMessage());
        }
    }

    private static Map<String, Object> body(PostParam p, MicroblogScope s) {
        Map<String, Object> b = new HashMap<>();
        b.put("content", p.getContent());
        b.put("addition", p.getAdditionJson());
        if (s != null) {
            b.put("scope_type", s.scopeType);
            b.put("scope_id", s.scopeId);
        }
        return b;
    }
}
