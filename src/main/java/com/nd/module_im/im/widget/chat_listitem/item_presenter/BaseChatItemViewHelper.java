package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Binds a chat message to its row: the sender's avatar (a press goes to the head click listener)
 * and the message's text: a bless's greeting, a box's summary (a press opens the box's address),
 * or its kind for a file, picture, voice or video. A call's signal is no row and no last message.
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

    /**
     * Sets both click listeners on every call, so a row bound again never keeps the previous
     * message's press. The avatar press always reaches the listener when one is given, and does
     * nothing when it is null.
     */
    public static void bind(ImageView avatar, TextView content, final ISDPMessage message, final HeadClickListener listener) {
        String sender = message.getSender();
        // With no sender, the avatar view is left showing whatever it showed before.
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
        // The href is "" for any message that is not a box, and for a box without data-href. In
        // both cases the content gets no click listener.
        final String href = IMComponent.CONTENT_TYPE_BOX.equals(message.getContentType()) ? box(message, "data-href") : "";
        content.setOnClickListener(href.isEmpty() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.handleUrlEventAndCMP(v.getContext(), href);
            }
        });
    }

    /** False for a call's signal, which the chat and the chat list don't show. */
    public static boolean isShown(ISDPMessage message) {
        // Only the custom content type is hidden; every other type, including unknown ones, is
        // shown.
        return !IMComponent.CONTENT_TYPE_CUSTOM.equals(message.getContentType());
    }

    /** The attribute of a box message's box ("" when it has none). */
    private static String box(ISDPMessage message, String attribute) {
        // A null raw message becomes the text "null", which has no box and so gives "". The XML
        // parser keeps the attribute names' case. The value comes from the first box that has the
        // attribute.
        return Jsoup.parse(String.valueOf(message.getRawMessage()), "", Parser.xmlParser()).select("box").attr(attribute);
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
        } else if (IMComponent.CONTENT_TYPE_BOX.equals(type)) {
            return box(message, "data-summary");
        }
        // Text and any other type show the raw message unchanged, which may be null.
        return message.getRawMessage();
    }
}
