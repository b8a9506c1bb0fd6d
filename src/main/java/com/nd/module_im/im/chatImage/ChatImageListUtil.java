package com.nd.module_im.im.chatImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ChatHistoryMsgActivity;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * Opens a conversation's pictures.
 */
public final class ChatImageListUtil {

    private ChatImageListUtil() {
    }

    /** The conversation's picture messages, scrolled to the one at position. */
    public static void startChatImageListDefault(Context context, String conversationId, int position) {
        Intent intent = ChatHistoryMsgActivity.intent(context, conversationId, ContentType.PICTURE.getStringValue())
                .putExtra(ChatHistoryMsgActivity.KEY_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
