package com.nd.sdp.im.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatActivity;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The group that holds a customer-service conversation, as the chat opens it.
 */
public class CServiceGroupModel {

    private final Group mGroup;

    /**
     * group must be non-null for enterChatUI.
     */
    public CServiceGroupModel(Group group) {
        mGroup = group;
    }

    /** Opens the customer-service chat of the group. */
    public void enterChatUI(Context context) {
        // The group id goes as text under KEY_CONTACT_ID.
        Intent intent = new Intent(context, CustomerServiceChatActivity.class)
                .putExtra(ChatFragment_Group.KEY_CONTACT_ID, String.valueOf(mGroup.getGid()))
                .putExtra(ChatFragment_Group.KEY_CONVERSATION_ID, mGroup.getConvid());
        // Android requires NEW_TASK to start an activity from a non-Activity context and throws
        // without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
