package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.widget.ChatBottomView;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * The chat with one person (KEY_CONTACT_ID) in their conversation (KEY_CONVERSATION_ID): their
 * name in the toolbar, the messages, newest last, and the text box that sends to it.
 */
public class ChatFragment_P2P extends ChatFragment {

    public static final String KEY_CONTACT_ID = "contactId";
    public static final String KEY_CONVERSATION_ID = "conversationId";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<ISDPMessage> mMessages = new ArrayList<>();
    private IConversation mConversation;
    private SDPMessageAdapter mAdapter;

    @Override
    protected IConversation getChatConversation() {
        return mConversation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setId(R.id.root_layout);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(getContext());
        toolbar.setId(R.id.toolbar);
        String contactId = getArguments().getString(KEY_CONTACT_ID);
        IUser user = TextUtils.isDigitsOnly(contactId)
                ? OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(Long.parseLong(contactId)) : null;
        toolbar.setTitle(user == null ? contactId : OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user));
        root.addView(toolbar);
        put("popDropDownView", toolbar);
        mRvMessages = new RecyclerView(getContext());
        mRvMessages.setId(R.id.im_chat_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvMessages.setLayoutManager(layoutManager);
        mAdapter = new SDPMessageAdapter(mMessages);
        mRvMessages.setAdapter(mAdapter);
        root.addView(mRvMessages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ChatBottomView bottomView = new ChatBottomView(getContext());
        bottomView.setOnSendListener(new ChatBottomView.OnSendListener() {
            @Override
            public void onSend(String text) {
                if (mConversation != null) {
                    mConversation.sendMessage(MessageFactory.createTextMessage(text).create());
                }
            }
        });
        root.addView(bottomView);
        put("sdp_message_list", mMessages);
        put("sdp_message_adapter", mAdapter);
        put("layoutManager", layoutManager);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String contactId = args.getString(KEY_CONTACT_ID);
        mConversation = _IMManager.instance.openConversation(args.getString(KEY_CONVERSATION_ID), contactId,
                MessageEntity.PERSON);
        put("contact_id", contactId);
        mConversation.addConversationObserver(this);
        showMessages();
        onConversationCreated();
    }

    /** Conversation observer: a message was sent. */
    public void onMessageSend(ISDPMessage message) {
        postShowMessages();
    }

    /** Conversation observer: a message arrived. */
    public void onMessageReceived(ISDPMessage message) {
        postShowMessages();
    }

    private void postShowMessages() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showMessages();
            }
        });
    }

    private void showMessages() {
        mAdapter.setMessages(mConversation.getMessages());
        mRvMessages.scrollToPosition(Math.max(0, mMessages.size() - 1));
    }

    @Override
    public void onDestroy() {
        if (mConversation != null) {
            mConversation.removeConversationObserver(this);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
