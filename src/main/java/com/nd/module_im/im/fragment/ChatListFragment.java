package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chatentry.ChatEntry;
import com.nd.module_im.viewInterface.chatentry.CloudOfficeEntry;
import com.nd.module_im.viewInterface.chatentry.FriendEntry;
import com.nd.module_im.viewInterface.chatentry.GroupEntry;
import com.nd.module_im.viewInterface.chatentry.OrgEntry;
import com.nd.module_im.viewInterface.chatentry.PspEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The main page's chat tab (cmp://com.nd.social.im/chat_list): the chat entries, each opening its
 * page, above the user's conversations, newest first, each with its name and last message and
 * opening its chat.
 */
public class ChatListFragment extends Fragment {

    /**
     * Shared by every instance of the tab; this order is the order on screen.
     */
    private static final ChatEntry[] ENTRIES = {new FriendEntry(), new GroupEntry(), new OrgEntry(), new PspEntry(),
            new CloudOfficeEntry()};

    /** A listed chat: its conversation, the contact (a person's or group's id), its name, whether a group's. */
    private static final class Chat {
        final String conversationId;
        final String contactId;
        final String name;
        final boolean group;

        Chat(String conversationId, String contactId, String name, boolean group) {
            this.conversationId = conversationId;
            this.contactId = contactId;
            this.name = name;
            this.group = group;
        }
    }

    /**
     * Kept parallel to the rows: list position i is mChats index i.
     */
    private final List<Chat> mChats = new ArrayList<>();
    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout entries = new LinearLayout(getContext());
        for (final ChatEntry entry : ENTRIES) {
            TextView view = new TextView(getContext());
            view.setId(entry.getViewId());
            entry.applyTitle(view, true);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, entry.getIconRes(), 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.openEntry(getActivity());
                }
            });
            // Equal weights: the entries share the width evenly.
            entries.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(entries);
        mList = new ListView(getContext());
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so its positions index mChats directly.
                Chat chat = mChats.get(position);
                ActivityUtil.goChatActivity(getActivity(), chat.contactId, chat.conversationId, chat.name, chat.group);
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so returning from a chat shows its new last message.
        showConversations();
    }

    /** Each conversation that has messages (a call's signals aside), by its last message, newest first. */
    private void showConversations() {
        List<ISDPMessage> messages = _IMManager.instance.getAllMessages();
        // Reversed natural order; the first message kept for a conversation is the one sorting
        // highest, which its row shows.
        Collections.sort(messages, Collections.<ISDPMessage>reverseOrder());
        Set<String> seen = new HashSet<>();
        List<Map<String, CharSequence>> rows = new ArrayList<>();
        mChats.clear();
        for (ISDPMessage message : messages) {
            String conversationId = message.getConversationId();
            // Hidden messages don't count, so a conversation of a call's signals only gets no row;
            // one already listed is skipped.
            if (!BaseChatItemViewHelper.isShown(message) || !seen.add(conversationId)) {
                continue;
            }
            Group group = MyGroups.getInstance().getGroupByConversationId(conversationId);
            // A group is listed by its gid, anyone else by the conversation's chatter URI, or by
            // the conversation id when that is empty.
            String contactId = group != null ? String.valueOf(group.getGid())
                    : _IMManager.instance.getConversation(conversationId).getChatterURI();
            contactId = TextUtils.isEmpty(contactId) ? conversationId : contactId;
            // Only a non-group, all-digits id is looked up among people.
            IUser user = group == null && TextUtils.isDigitsOnly(contactId)
                    ? OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUserInfo(Long.parseLong(contactId)) : null;
            String account = MyOfficialAccounts.INSTANCE.getOfficialAccounts().get(contactId);
            // Name order: the group's name, the person's display name, the followed account's
            // name, then the raw id.
            String name = group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName()
                    : user != null ? OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user)
                    : account != null ? account : contactId;
            // Added in the same pass as its row, keeping mChats and the rows aligned.
            mChats.add(new Chat(conversationId, contactId, name, group != null));
            Map<String, CharSequence> row = new HashMap<>();
            row.put("name", name);
            row.put("last", BaseChatItemViewHelper.text(getContext(), message));
            rows.add(row);
        }
        // Each row's name and last message fill the two text lines.
        mList.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "last"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
