/*
 * Flattens a rich message's raw XML to text: it strips every tag except img tags, turns those into
 * the picture marker, then unescapes entities. Any other message type yields null.
 */
package com.nd.android.im.im_email.ui.forward.converter.impl;

import android.content.Context;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.RichMessage;
import com.nd.android.im.im_email.ui.forward.converter.ContentConverter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.parser.Parser;

public class RichTextConverter implements ContentConverter {
    public RichTextConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String convert(Context context, BaseMessage message) {
        // Example: "<b>a&amp;b</b><img src=x/>" first loses <b> and </b> but keeps the img tag.
        // The img tag then becomes the marker, and unescaping turns "a&amp;b" into "a&b" followed
        // by the marker.
        if (message instanceof RichMessage) {
            // 移除富文本消息中的标签，只保留img标签
            String body = (((RichMessage) message).getRawXml())
                    .replaceAll("<(?!img).*?>", "")
                    // 将img标签替换为图片标记文字
                    .replaceAll("<img.*?>", context.getString(R.string.email_picture_flag));
            // 恢复转义
            body = Parser.unescapeEntities(body, false);
            return body;
        }

        return null;
    }
}
