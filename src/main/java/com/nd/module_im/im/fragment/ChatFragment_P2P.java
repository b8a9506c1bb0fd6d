package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat with one person or public account (KEY_CONTACT_ID) in their conversation
 * (KEY_CONVERSATION_ID): their name (a followed account's name) in the toolbar, the messages,
 * newest last, and the text box that sends to it. The chat plug-ins from META-INF/services join it:
 * the intimacy plug-in's level icon beside the name (it opens the plug-in's setting page; a level's
 * bonus shows once), and the animation plug-ins over the chat, played with the words of each text
 * message.
 */
public class ChatFragment_P2P extends ChatFragment {

    public static final String KEY_CONTACT_ID = "contactId";
    public static final String KEY_CONVERSATION_ID = "conversationId";

    /**
     * Conversation callbacks reach the views only through this handler, whatever thread they come
     * on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter shows this very list and plug-ins get it as sdp_message_list, so it is refilled
     * in place, never replaced.
     */
    private final List<ISDPMessage> mMessages = new ArrayList<>();
    private IConversation mConversation;
    private SDPMessageAdapter mAdapter;
    private final List<IChatAnimationFunction> mAnimations = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private FrameLayout mChatLayout;
    private ImageView mLevelIcon;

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
        // Only an all-digits id is looked up among people; any other goes to the followed public
        // accounts.
        IUser user = TextUtils.isDigitsOnly(contactId)
                ? OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(Long.parseLong(contactId)) : null;
        String name = user == null ? MyOfficialAccounts.INSTANCE.getOfficialAccounts().get(contactId)
                : OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
        // Falls back to the raw id when neither knows the contact.
        toolbar.setTitle(name == null ? contactId : name);
        mLevelIcon = new ImageView(getContext());
        mLevelIcon.setId(R.id.im_chat_level_icon);
        // Hidden until an intimacy plug-in supplies an icon.
        mLevelIcon.setVisibility(View.GONE);
        toolbar.addView(mLevelIcon);
        root.addView(toolbar);
        put("popDropDownView", toolbar);
        mRvMessages = new RecyclerView(getContext());
        mRvMessages.setId(R.id.im_chat_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvMessages.setLayoutManager(layoutManager);
        mAdapter = new SDPMessageAdapter(mMessages);
        mRvMessages.setAdapter(mAdapter);
        // Height 0 with weight 1: the list takes what the toolbar and text box leave.
        root.addView(mRvMessages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ChatBottomView bottomView = new ChatBottomView(getContext());
        bottomView.setOnSendListener(new ChatBottomView.OnSendListener() {
            @Override
            public void onSend(String text) {
                // Text sent before the conversation is opened is dropped.
                if (mConversation != null) {
                    mConversation.sendMessage(MessageFactory.createTextMessage(text).create());
                }
            }
        });
        root.addView(bottomView);
        // The keys plug-ins read; ChatFragment.scrollTo needs sdp_message_list to hold messages.
        put("sdp_message_list", mMessages);
        put("sdp_message_adapter", mAdapter);
        put("layoutManager", layoutManager);
        // The frame wraps the whole page so the animation plug-ins can draw over it.
        mChatLayout = new FrameLayout(getContext());
        mChatLayout.addView(root);
        for (IChatAnimationFunction animation : ServiceLoader.load(IChatAnimationFunction.class)) {
            animation.attachView(mChatLayout);
            mAnimations.add(animation);
        }
        return mChatLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String contactId = args.getString(KEY_CONTACT_ID);
        // getChatConversation returns null until this line.
        mConversation = _IMManager.instance.openConversation(args.getString(KEY_CONVERSATION_ID), contactId,
                MessageEntity.getType(contactId));
        put("contact_id", contactId);
        // Observer added before the first showMessages, so a message arriving meanwhile still
        // shows, through a later post.
        mConversation.addConversationObserver(this);
        showMessages();
        // Each plug-in replaces the click listener of the one before, so the last one loaded takes
        // the clicks; each subscribes for its icon.
        for (IChatIntimacyFunction intimacy : ServiceLoader.load(IChatIntimacyFunction.class)) {
            showLevelIcon(intimacy);
        }
        // Last, so plug-ins find the conversation, the messages and the shared values in place.
        onConversationCreated();
    }

    private void showLevelIcon(final IChatIntimacyFunction intimacy) {
        final String conversationId = mConversation.getConversationId();
        mLevelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), intimacy.getChatIntimacySetting());
            }
        });
        // Fetched on the io thread, applied on the main thread; onDestroy drops the subscription.
        mSubscriptions.add(intimacy.getChatLevelIcon(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, Boolean>>() {
                    @Override
                    public void call(Pair<String, Boolean> icon) {
                        // An empty icon address hides the icon.
                        mLevelIcon.setVisibility(TextUtils.isEmpty(icon.first) ? View.GONE : View.VISIBLE);
                        ChatImageLoader.displayImage(mLevelIcon, icon.first, null);
                        if (icon.second) {
                            // the level's bonus: the icon shrinks back from twice its size, once
                            mLevelIcon.setScaleX(2f);
                            mLevelIcon.setScaleY(2f);
                            mLevelIcon.animate().scaleX(1f).scaleY(1f).setDuration(1000);
                            // The plug-in is told the bonus played, so it isn't played again.
                            intimacy.setBonusPlayed(conversationId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Log.w("ChatFragment_P2P", "no level icon", error);
                    }
                }));
    }

    /** Conversation observer: a message was sent. */
    public void onMessageSend(ISDPMessage message) {
        postShowMessages(message);
    }

    /** Conversation observer: a message arrived. */
    public void onMessageReceived(ISDPMessage message) {
        postShowMessages(message);
    }

    private void postShowMessages(final ISDPMessage message) {
        // Everything here touches views, so it runs on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showMessages();
                if (message instanceof ITextMessage) {
                    // Words split on runs of whitespace: "hi  there" gives [hi, there], while "
                    // hi" gives ["", hi].
                    List<String> words = Arrays.asList(((ITextMessage) message).getText().split("\\s+"));
                    for (IChatAnimationFunction animation : mAnimations) {
                        animation.checkAndPlayingAnimation(mChatLayout, words);
                    }
                }
            }
        });
    }

    private void showMessages() {
        // setMessages copies into mMessages, leaving out a call's signals, so the shared list
        // stays the one the adapter shows.
        mAdapter.setMessages(mConversation.getMessages());
        // Scrolls to the newest; max keeps an empty list at position 0.
        mRvMessages.scrollToPosition(Math.max(0, mMessages.size() - 1));
    }

    @Override
    public void onDestroy() {
        if (mConversation != null) {
            // Callbacks stop before the page goes.
            mConversation.removeConversationObserver(this);
        }
        // Drops refreshes still posted, so none runs on a destroyed page.
        mMainHandler.removeCallbacksAndMessages(null);
        mSubscriptions.clear();
        super.onDestroy();
    }
}
