/*
 * Builds an image message by decoding the raw content as XML into an image attachment. The generic
 * parse entry delegates to parseImage, which returns null when decoding yields no attachment.
 */
package com.nd.android.im.im_email.message.parser.content.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.ImageMessage;
import com.nd.android.im.im_email.message.parser.content.ContentParser;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

public class ImageContentParser implements ContentParser {

    public ImageContentParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseMessage parse(@NonNull String sender, long receiveTime, @NonNull String content) {
        return parseImage(sender, receiveTime, content);
    }

    public ImageMessage parseImage(@NonNull String sender, long receiveTime, @NonNull String content) {
        ImageAttachment imageAttachment = XmlParser.decode(ImageAttachment.class, content);
        // A null from the XML decoder means the content is not a readable image attachment, so no
        // message is built and callers of parse must handle a null result.
        if (imageAttachment == null) {
            return null;
        }
        return new ImageMessage(receiveTime, sender, content, imageAttachment);
    }
}
