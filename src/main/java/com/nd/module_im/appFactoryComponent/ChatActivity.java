/*
 * The IM's chat page in its plainest form. For the conversation ("conversationId") with a contact
 * ("id"), it lists the bottom functions that the plug-ins register (a plug-in names its function
 * class in META-INF/services), each with its icon and label, and runs one when it is pressed. A
 * chat with a person (a numeric id that is not one of the user's groups) also shows its messages and text box
 * (ChatFragment_P2P; the conversation's id is the person's id when none is given), which the IM
 * extensions' chat plug-ins follow.
 */
package com.nd.module_im.appFactoryComponent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

import java.util.ServiceLoader;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contactId = getIntent().getStringExtra("id");
        String conversationId = getIntent().getStringExtra("conversationId");
        LinearLayout functions = new LinearLayout(this);
        functions.setOrientation(LinearLayout.VERTICAL);
        for (ITimingMsgFunction plugin : ServiceLoader.load(ITimingMsgFunction.class)) {
            final IBottomFunction function = plugin.getButtomIconView(conversationId, contactId);
            if (!TextUtils.isEmpty(conversationId)) {
                function.onConversationInited(conversationId, contactId);
            }
            TextView label = new TextView(this);
            label.setText(function.getLabel(this));
            label.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
            RelativeLayout icon = new RelativeLayout(this);
            icon.addView(label);
            RelativeLayout item = new RelativeLayout(this);
            item.addView(icon);
            function.addSelfToParentView(this, icon, item);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(ChatActivity.this);
                }
            });
            functions.addView(item);
        }
        if (MessageEntity.getType(contactId) != MessageEntity.PERSON || getIntent().getBooleanExtra("isGroup", false)
                || MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(contactId)) != null) {
            setContentView(functions);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout chat = new LinearLayout(this);
        chat.setId(R.id.im_chat_p2p);
        root.addView(chat, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(functions);
        setContentView(root);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(ChatFragment_P2P.KEY_CONTACT_ID, contactId);
            args.putString(ChatFragment_P2P.KEY_CONVERSATION_ID, TextUtils.isEmpty(conversationId) ? contactId : conversationId);
            ChatFragment_P2P fragment = new ChatFragment_P2P();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.im_chat_p2p, fragment).commitNow();
        }
    }
}
