package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.ShareImageHelper;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts a microblog in the background: extras "postParam" (PostParam), "scopeList"
 * (List of MicroblogScope), optional "topicinfo" (the local MicroblogInfoExt).
 * Uploads the picked photos through the content service first, then sends POST
 * {MicroblogUrl}/microblogs with {"content", "addition", "image" (their dentry ids, comma-separated),
 * "scope_type", "scope_id"} once per scope (or once with no scope). When an upload or a post fails,
 * the post to the scopes not yet reached waits in PendingTaskManager (started on reconnection and
 * sign-in), which sends it again.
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
        List<MicroblogScope> left = scopes == null ? null : new ArrayList<>(scopes);
        try {
            String image = uploadImages(param.getImagePaths());
            if (scopes == null || scopes.isEmpty()) {
                dao.post(body(param, image, null));
            } else {
                for (MicroblogScope s : scopes) {
                    dao.post(body(param, image, s));
                    left.remove(s);
                }
            }
        } catch (Exception e) {
            WeiboLog.error("PostTweetService", "post failed: " + e.getMessage());
            final Context app = getApplicationContext();
            final Intent again = new Intent(intent).putExtra("scopeList", (Serializable) left);
            again.removeExtra("topicinfo");
            PendingTaskManager.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    app.startService(again);
                }
            });
        }
    }

    /** The dentry ids of the uploaded photos, comma-separated; null when there are none. */
    private static String uploadImages(List<String> paths) throws DaoException {
        List<String> ids = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                String[] id = new ShareImageHelper().uploadImage(path, UserSession.getOrgId(), UserSession.getVirtualOrgId());
                if (id != null) {
                    ids.add(id[0]);
                }
            }
        }
        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    private static Map<String, Object> body(PostParam p, String image, MicroblogScope s) {
        Map<String, Object> b = new HashMap<>();
        b.put("content", p.getContent());
        b.put("addition", p.getAdditionJson());
        if (image != null) {
            b.put("image", image);
        }
        if (s != null) {
            b.put("scope_type", s.scopeType);
            b.put("scope_id", s.scopeId);
        }
        return b;
    }
}
