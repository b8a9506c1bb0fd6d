/*
 * Assembles outgoing email content objects. buildDraftMessage turns a draft's text and local image
 * paths into a rich message whose resource content is an HTML div holding an escaped text span
 * followed by encoded image attachments. buildForwardMessage wraps chat messages for forwarding:
 * several messages go to EmailContentMapper.buildGroupMessage, and a single one goes to
 * EmailContentMapper.toHtml. Both return null for a null argument, and the draft builder also
 * returns null when text and attachments are both empty.
 */
package com.nd.android.im.im_email.convert;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.RichEmailContent;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.draft.MessageDraft;
import com.nd.android.im.im_email.mapper.EmailContentMapper;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.util.EmailUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.im.common.utils.string.HtmlUtils;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;

import java.io.File;
import java.util.List;

/**
 * 发送邮件...单条组装
 */

public class MessageBuilder {

    /**
     * 从草稿对象构造邮件
     *
     * @param properties 属性值
     * @return 写信构造邮件
     */
    public static EmailContentWrapper buildDraftMessage(MessageDraft properties) {
        EmailContentWrapper message = null;
        if (properties != null) {
            //内容，附件中至少存在一个
            String content = properties.getContent();
            List<String> attachmentUrls = properties.getAttachments();
            // A draft with neither text nor attachment paths yields null; a list whose paths are
            // all non-images still passes and produces an empty div.
            if (!TextUtils.isEmpty(content) || !ParamUtils.isListEmpty(attachmentUrls)) {
                StringBuilder richContent = new StringBuilder();
                richContent.append("<div>");
                //内容决定Summary
                String summary;
                // With no text, the summary is the localized template filled with the current
                // user's display name, read blocking from the contact cache, and the app name.
                if (TextUtils.isEmpty(content)) {
                    CharSequence senderName = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, EmailBizCmpConfig.getInstance().getUserID()).toBlocking().first();
                    String from = EmailUtils.getAppName(EmailBizCmpConfig.getInstance().getContext());
                    summary = String.format(EmailBizCmpConfig.getInstance().getContext().getString(R.string.email_from_99u_message), senderName, from);
                } else {
                    // The summary is cut from the raw text before escaping, so a 25-character text
                    // gives its first 20 characters and no HTML entity is split.
                    summary = content.length() > 20 ? content.substring(0, 20) : content;
                    // Escaping keeps typed characters such as < from being read as markup inside
                    // the span.
                    content = HtmlUtils.escapeHtml(content);
                    richContent.append("<span>").append(content).append("</span>");
                }
                // A non-empty link is passed to create in place of the summary.
                if (TextUtils.isEmpty(properties.getLink())) {
                    message = RichEmailContent.create(properties.getTitle(), summary);
                } else {
                    message = RichEmailContent.create(properties.getTitle(), properties.getLink());
                }
                if (!ParamUtils.isListEmpty(attachmentUrls)) {
                    for (String path : attachmentUrls) {
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the dimensions without allocating
                                // pixels; a file that is not a decodable image leaves non-positive
                                // sizes and is skipped.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                int outH = options.outHeight;
                                int outW = options.outWidth;
                                if (outH > 0 && outW > 0) {
                                    ImageAttachment attachment = new ImageAttachment();
                                    attachment.setSize(file.length());
                                    attachment.setName(file.getName());
                                    // The mime value is the path's extension without its dot; e.g.
                                    // photo.jpg gives jpg.
                                    attachment.setMime(FileUtils.fileExtWithOutDot(path));
                                    attachment.setHeight(outH);
                                    attachment.setWidth(outW);
                                    attachment.setLocalPath(path);
                                    // Each image is appended as encoded XML after the text span,
                                    // in list order.
                                    richContent.append(XmlParser.encode(attachment));
                                }
                            }
                        }
                    }
                }
                richContent.append("</div>");
                // The div is closed and stored only after every part has been appended.
                message.setResourceContent(richContent.toString());
            }
        }
        return message;
    }

    /**
     * 构建转发的消息
     *
     * @param messageList 待转发的内容；不能为空
     */
    public static EmailContentWrapper buildForwardMessage(String theme, String from, List<BaseMessage> messageList) {
        EmailContentWrapper message = null;
        // A null list returns null.
        if (messageList == null) {
            return message;
        }
        // Several messages become one grouped associate message; otherwise the first element alone
        // is forwarded as a rich message created from theme and from, with its content from
        // toHtml.
        if (messageList.size() > 1) {
            message = EmailContentMapper.buildGroupMessage(theme, from, messageList);
        } else {
            BaseMessage baseMessage = messageList.get(0);
            message = RichEmailContent.create(theme, from);
            message.setResourceContent(EmailContentMapper.toHtml(baseMessage));
        }
        return message;
    }
}
