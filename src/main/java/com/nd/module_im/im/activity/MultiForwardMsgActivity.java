package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * The messages that a multi-forward message carries (its summary of them), under its title;
 * supportMenu says whether the page that opened it lets them be acted on (their text selected and
 * copied).
 */
public class MultiForwardMsgActivity extends Activity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_SUPPORT_MENU = "supportMenu";

    /** The messages being shown, by their local id (a message can't go into an intent). */
    private static final Map<String, IAssociateMessage> sMessages = new ConcurrentHashMap<>();

    private String mMessageId;

    public static void start(Context context, String title, IAssociateMessage message, boolean supportMenu) {
        // Put before the start, so onCreate finds it; the local id must not be null
        // (ConcurrentHashMap rejects null keys), and a repeated id replaces the entry.
        sMessages.put(message.getLocalMsgID(), message);
        Intent intent = new Intent(context, MultiForwardMsgActivity.class)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_MESSAGE_ID, message.getLocalMsgID())
                .putExtra(KEY_SUPPORT_MENU, supportMenu);
        // A context other than an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mMessageId = getIntent().getStringExtra(KEY_MESSAGE_ID);
        // The static map is empty in a new process, so a page restored there shows nothing.
        IAssociateMessage message = mMessageId == null ? null : sMessages.get(mMessageId);
        TextView content = new TextView(this);
        if (message != null) {
            content.setText(message.getSummary());
            // Absent, the extra means the text can't be selected.
            content.setTextIsSelectable(getIntent().getBooleanExtra(KEY_SUPPORT_MENU, false));
        }
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        // Only a finishing page drops its message: a page recreated after a configuration change
        // still needs it.
        if (isFinishing() && mMessageId != null) {
            sMessages.remove(mMessageId);
        }
        super.onDestroy();
    }
}
