package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Binds a chat message to its row: the sender's avatar (a press goes to the head click listener)
 * and the message's text: a bless's greeting, or its kind for a file, picture, voice or video.
 */
public final class BaseChatItemViewHelper {

    /** Hears a press on a message's avatar. */
    public interface HeadClickListener {
        void onClick(View v, ISDPMessage message);
    }

    /** The content type of a bless message, whose body BlessInfo reads. */
    private static final String BLESS = "bless/xml";

    private BaseChatItemViewHelper() {
    }

    public static void bind(ImageView avatar, TextView content, final ISDPMessage message, final HeadClickListener listener) {
        String sender = message.getSender();
        if (sender != null) {
            AvatarManger.instance.displayAvatar(MessageEntity.getType(sender), sender, avatar, true);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, message);
                }
            }
        });
        content.setText(text(content.getContext(), message));
    }

    /** What a chat row or the chat list shows for the message. */
    public static CharSequence text(Context context, ISDPMessage message) {
        String type = message.getContentType();
        if (ContentType.PICTURE.getStringValue().equals(type)) {
            return context.getString(R.string.im_chat_msg_picture);
        } else if (ContentType.AUDIO.getStringValue().equals(type)) {
            return context.getString(R.string.im_chat_msg_audio);
        } else if (ContentType.VIDEO.getStringValue().equals(type)) {
            return context.getString(R.string.im_chat_msg_video);
        } else if (ContentType.FILE.getStringValue().equals(type)) {
            return context.getString(R.string.im_chat_msg_file);
        } else if (BLESS.equals(type) && BlessInfo.isValidBlessRawMessage(message.getRawMessage())) {
            return BlessInfo.fromRawMessage(message.getRawMessage()).getText();
        }
        return message.getRawMessage();
    }
}
