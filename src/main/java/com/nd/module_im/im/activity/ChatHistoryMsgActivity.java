package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.im.adapter.SDPMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A conversation's record: its messages, oldest first, or only those of one content type,
 * scrolled to the given one of them.
 */
public class ChatHistoryMsgActivity extends Activity {

    static final String KEY_CONVERSATION_ID = "conversationId";
    static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_POSITION = "position";

    /**
     * @param chatterUri the other party; the record is found by its conversation alone
     * @param contentType the content type of the messages to show; null for all
     */
    public static void start(Activity activity, String chatterUri, String conversationId, String contentType) {
        // chatterUri never goes into the intent; the conversation id alone finds the record.
        activity.startActivity(intent(activity, conversationId, contentType));
    }

    /**
     * Without a KEY_POSITION extra the page opens at its first message; callers add one to scroll.
     */
    public static Intent intent(Context context, String conversationId, String contentType) {
        return new Intent(context, ChatHistoryMsgActivity.class)
                .putExtra(KEY_CONVERSATION_ID, conversationId)
                .putExtra(KEY_CONTENT_TYPE, contentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        List<ISDPMessage> messages = new ArrayList<>();
        // An unknown conversation (null) shows an empty list instead of failing.
        IConversation conversation = _IMManager.instance.getConversation(getIntent().getStringExtra(KEY_CONVERSATION_ID));
        if (conversation != null) {
            for (ISDPMessage message : conversation.getMessages()) {
                // A null content type keeps every message; otherwise only an exact match of the
                // message's type.
                if (contentType == null || contentType.equals(message.getContentType())) {
                    messages.add(message);
                }
            }
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SDPMessageAdapter(messages));
        // The position counts within the filtered list, not the whole conversation; absent, it is
        // 0.
        list.scrollToPosition(getIntent().getIntExtra(KEY_POSITION, 0));
        setContentView(list);
    }
}
