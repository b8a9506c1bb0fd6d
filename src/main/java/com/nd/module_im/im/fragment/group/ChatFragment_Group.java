/*
 * A group chat page built in code, with its presenter, ChatFragment_GroupPresenter, driving the
 * data. onCreateView builds the toolbar, the message list and the bottom bar. onActivityCreated
 * makes the presenter with initPresenter, which a subclass can override, hooks up sending, starts
 * the conversation, and reloads the options menu with the presenter's top menus. The presenter
 * calls back initAdapter once and then onMessagesChanged. mGroupPresenter serves the conversation
 * and the menus, and mChatPresenter serves sending and picked files.
 */
package com.nd.module_im.im.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A group's chat: the group's name in the toolbar, its messages (mRvMessages in the content area
 * mRlContent), the bottom bar with the text box and the chat kind's functions, and its top menu in
 * the options menu. The arguments name the group (KEY_CONTACT_ID) and its conversation
 * (KEY_CONVERSATION_ID); a chat kind makes its own presenter in initPresenter.
 */
public class ChatFragment_Group extends ChatFragment implements ChatFragment_GroupPresenter.IView {

    public static final String KEY_CONTACT_ID = "contactId";
    public static final String KEY_CONVERSATION_ID = "conversationId";

    /**
     * It serves the conversation and the top menus and is destroyed in onDestroy.
     */
    protected ChatFragment_GroupPresenter mGroupPresenter;
    /**
     * Used for sending text and picked files; here it is the same object as mGroupPresenter.
     */
    protected ChatFragment_GroupPresenter mChatPresenter;
    protected SDPMessageAdapter mAdapter;
    protected RelativeLayout mRlContent;
    private ChatBottomView mBottomView;
    /**
     * Empty until onActivityCreated, so a menu created before then has no top items.
     */
    private List<IChatTopMenu> mTopMenus = new ArrayList<>();

    /** Makes mGroupPresenter and mChatPresenter and attaches this page to them: a group of the user's has no menus of its own. */
    protected void initPresenter() {
        mGroupPresenter = new ChatFragment_GroupPresenter(ChatFragment_GroupPresenter.NoMenus.class,
                ChatFragment_GroupPresenter.NoMenus.class);
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(getContext());
        Group group = MyGroups.getInstance().getGroupByConversationId(getArguments().getString(KEY_CONVERSATION_ID));
        // The title is the group's name, or the contact id when MyGroups does not know the
        // conversation's group.
        toolbar.setTitle(group == null ? getArguments().getString(KEY_CONTACT_ID) : group.getGroupName());
        root.addView(toolbar);
        mRlContent = new RelativeLayout(getContext());
        // A height of 0 with weight 1 lets the content fill the space between the toolbar and the
        // bottom bar.
        root.addView(mRlContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRvMessages = new RecyclerView(getContext());
        mRvMessages.setId(R.id.im_chat_messages);
        mRvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlContent.addView(mRvMessages, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomView = new ChatBottomView(getContext());
        root.addView(mBottomView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A presenter from an earlier onActivityCreated is destroyed first, so two presenters
        // never stay attached to this page.
        if (mGroupPresenter != null) {
            mGroupPresenter.onDestroy();
        }
        initPresenter();
        mBottomView.setOnSendListener(new ChatBottomView.OnSendListener() {
            @Override
            public void onSend(String text) {
                mChatPresenter.sendText(text);
            }
        });
        Bundle args = getArguments();
        mGroupPresenter.initConversation(args.getString(KEY_CONTACT_ID), args.getString(KEY_CONVERSATION_ID));
        // The menus are read after initConversation, and invalidateOptionsMenu rebuilds the
        // options menu so they appear.
        mTopMenus = mGroupPresenter.getTopMenus();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void initAdapter(List<ISDPMessage> messageList, IConversation aConversation) {
        // The list, adapter, layout manager and contact id are stored with put under these keys
        // before onConversationCreated runs.
        mAdapter = new SDPMessageAdapter(messageList);
        mRvMessages.setAdapter(mAdapter);
        put("sdp_message_list", messageList);
        put("sdp_message_adapter", mAdapter);
        put("layoutManager", mRvMessages.getLayoutManager());
        put("contact_id", getArguments().getString(KEY_CONTACT_ID));
        onConversationCreated();
    }

    @Override
    public void onMessagesChanged(List<ISDPMessage> messageList) {
        mAdapter.setMessages(messageList);
        // Scrolls to the newest message; Math.max keeps an empty list at position 0 instead of -1.
        mRvMessages.scrollToPosition(Math.max(0, messageList.size() - 1));
    }

    @Override
    protected IConversation getChatConversation() {
        return mGroupPresenter == null ? null : mGroupPresenter.getConversation();
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    /** What a bottom function picked or took goes into the chat. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, sends nothing. Otherwise the request code tells
        // the presenter which function the result came from.
        if (resultCode == Activity.RESULT_OK && data != null) {
            mChatPresenter.sendPicked(getContext(), requestCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each top menu's item id and order is its index in mTopMenus, and onOptionsItemSelected
        // uses that index to find it.
        for (int i = 0; i < mTopMenus.size(); i++) {
            IChatTopMenu topMenu = mTopMenus.get(i);
            menu.add(Menu.NONE, i, i, topMenu.getName(getContext())).setIcon(topMenu.getICon())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId();
        // Ids outside the list belong to other menu items, so they go to super.
        if (index >= 0 && index < mTopMenus.size()) {
            mTopMenus.get(index).onClick(getActivity(), mGroupPresenter.getConversation());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed after super.onDestroy, and only if initPresenter has run.
        super.onDestroy();
        if (mGroupPresenter != null) {
            mGroupPresenter.onDestroy();
        }
    }
}
