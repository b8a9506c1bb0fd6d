package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogUserCache;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.fragment.microblogList.ScopeHelper;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.ActionStatistics;
import com.nd.android.weiboui.utils.weibo.MicroblogDataUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.weibo.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a microblog and hands it to PostTweetService. Extras: "content" (starting text),
 * "microblogTagName" (a topic put in front as #topic#), "microblogScope" (where it is posted; the
 * personal or organisation scope when absent), "topicinfo" (the microblog being forwarded, whose
 * id goes into the addition as "root_id"), "isNeedForwardBroadcast", "share_link_info" (a shared
 * link, sent as the addition's "share"). A post with no text, forwarded microblog, link or photo
 * is refused.
 */
public class MicroblogComposeActivity extends Activity {

    private static final int REQUEST_PHOTOS = 1;

    private MicroblogInfoExt forward;
    private SharedLinkInfo shareLink;
    private EditText editor;
    private Button photosButton;
    /**
     * Never null: it starts empty and each photo pick replaces it.
     */
    private ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_editor);
        Intent intent = getIntent();
        forward = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        shareLink = (SharedLinkInfo) intent.getSerializableExtra("share_link_info");
        ((TextView) findViewById(R.id.weibo_editor_title)).setText(forward == null
                ? R.string.weibo_compose_title : R.string.weibo_compose_forward_title);
        TextView quote = (TextView) findViewById(R.id.weibo_editor_quote);
        if (forward != null) {
            quote.setText(forward.getContent());
        } else if (shareLink != null) {
            // A shared link is quoted as its text, a space, then its address.
            quote.setText(shareLink.sharedContent + " " + shareLink.webUrl);
        } else {
            quote.setVisibility(View.GONE);
        }
        String tag = intent.getStringExtra("microblogTagName");
        String content = intent.getStringExtra("content");
        editor = (EditText) findViewById(R.id.weibo_editor_content);
        // For example, tag "news" and content "hi" start the editor with "#news#hi".
        editor.setText((TextUtils.isEmpty(tag) ? "" : "#" + tag + "#") + (content == null ? "" : content));
        photosButton = (Button) findViewById(R.id.weibo_editor_photos);
        // Photos can only be added to a plain post, not to a forward or a shared link.
        photosButton.setVisibility(forward == null && shareLink == null ? View.VISIBLE : View.GONE);
        photosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MicroblogComposeActivity.this, MicroblogPhotoPickerActivity.class), REQUEST_PHOTOS);
            }
        });
        findViewById(R.id.weibo_editor_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = editor.getText().toString().trim();
        // Empty text is allowed when a forward, a link or a photo carries the post.
        if (text.isEmpty() && forward == null && shareLink == null && photos.isEmpty()) {
            ToastHelper2.show(this, R.string.weibo_content_empty);
            return;
        }
        PostParam postParam = new PostParam();
        postParam.setContent(text);
        postParam.setIsNeedForwardBroadcast(getIntent().getBooleanExtra("isNeedForwardBroadcast", false));
        // 0 for a plain post, 1 for a forward.
        postParam.setPostType(forward == null ? 0 : 1);
        postParam.setImagePaths(photos);
        try {
            // A forward adds {"root_id": <forwarded id>}, and a link adds "share" built from the
            // post text. With neither, no addition JSON is set.
            JSONObject addition = new JSONObject();
            if (forward != null) {
                addition.put("root_id", forward.getId());
            }
            if (shareLink != null) {
                addition.put("share", shareLink.toJSONObject(text));
            }
            if (addition.length() > 0) {
                postParam.setAdditionJson(addition.toString());
            }
        } catch (JSONException e) {
            // A JSON failure posts nothing and keeps the page open with its text.
            ToastHelper2.showToast(this, e.getMessage());
            return;
        }
        MicroblogDataUtils.fillPostParam(postParam, UserSession.getDisplayName());

        // This microblog is built from the same text, author, root, link and addition as
        // postParam, and the service receives both.
        MicroblogInfoExt mie = new MicroblogInfoExt();
        mie.setArticle(text);
        mie.setContent(ActionStatistics.buildContent(text));
        mie.setUser(MicroblogUserCache.getCurrentUser());
        mie.setUid(UserSession.getCurrentUid());
        mie.setMicroblogRootExt(forward);
        mie.setSharedLinkInfo(shareLink);
        mie.setAddition(postParam.getAdditionJson());
        mie.setPostParam(postParam);

        // Without a scope extra the post goes to the organisation scope while the session is in
        // one, otherwise to the personal scope. The list always holds exactly one scope.
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = UserSession.isOrgScope() ? ScopeHelper.getOrgScope(this) : ScopeHelper.getPersonalScope();
        }
        List<MicroblogScope> scopeList = new ArrayList<>();
        scopeList.add(scope);
        WeiboActivityUtils.startPostTweetServiceWithInfo(this, postParam, scopeList, mie);
        // The page closes as soon as the post is handed to the service; it sets no result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick replaces the earlier photos rather than adding to them. A result with no list
        // clears them.
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(MicroblogPhotoPickerActivity.EXTRA_PHOTOS);
            photos = picked == null ? new ArrayList<String>() : picked;
            // The button shows the photo label followed by the count, such as "(3)".
            photosButton.setText(getString(R.string.weibo_photos) + " (" + photos.size() + ")");
        }
    }
}
