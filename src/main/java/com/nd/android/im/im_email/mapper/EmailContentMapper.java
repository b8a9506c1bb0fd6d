/*
 * Converts email content between storage entities, network models, display wrappers and chat
 * messages. Outgoing entities become send parameters whose source content repeats the
 * header-plus-blank-line layout that EmailContentConverter parses for incoming mail. Downloaded
 * models become entities through that converter, and stored entities are mapped by their
 * Content-Type to box, rich or associate wrappers. It also uses Jsoup to pull image tags whose src
 * starts with neither http nor file out of HTML, and builds a grouped forward message from chat
 * messages, using the contact cache for sender names.
 */
package com.nd.android.im.im_email.mapper;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.content.AssociateEmailContent;
import com.nd.android.im.im_email.content.BoxEmailContent;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.RichEmailContent;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.convert.EmailContentConverter;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.ImageMessage;
import com.nd.android.im.im_email.message.model.RichMessage;
import com.nd.android.im.im_email.message.model.TextMessage;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentType;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailSendParams;
import com.nd.android.im.im_email.ui.forward.converter.ContentConverterRegistry;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.string.HtmlUtils;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 邮件内容格式转换
 */

public final class EmailContentMapper {

    /**
     * @param model 转存储对象Entity
     * @return 发送参数对象
     */
    public static EmailSendParams toSendParams(EmailContentEntity model) {
        if (model == null) {
            return null;
        } else {
            EmailSendParams params = new EmailSendParams();
            params.setSubject(model.getTheme());
            // The receiver list holds exactly one address, the entity's contact mail.
            params.setReceiver(new ArrayList<String>() {{
                add(model.getContactMail());
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }});
            // Builds e.g. "Content-Type:T\r\nLocal-Mid:M\r\n\r\nbody", the layout
            // EmailContentConverter.toEntity splits at the first blank line, so the local id is
            // read back when the sent mail is fetched again.
            String content = "Content-Type" + ":" + model.getContentType() + "\r\n" +
                    "Local-Mid" + ":" + model.getLocalEmailId() + "\r\n" +
                    "\r\n" + model.getResourceContent();
            // The content field takes the entity's email content, while the headered string goes
            // into the source content.
            params.setContent(model.getEmailContent());
            params.setSourceContent(content);
            return params;
        }
    }

    /**
     * 有序的转换
     *
     * @param entitys 存储层对象
     * @return 显示内容对象集
     */
    public static List<EmailContentWrapper> toMessages(List<EmailContentEntity> entitys) {
        // Null or empty input gives null rather than an empty list, unlike toEntities.
        if (ParamUtils.isListEmpty(entitys)) {
            return null;
        } else {
            List<EmailContentWrapper> messages = new ArrayList<>();
            for (EmailContentEntity entity : entitys) {
                if (entity != null) {
                    String contentType = entity.getContentType();
                    if (!TextUtils.isEmpty(contentType)) {
                        EmailContentType type = EmailContentType.getTypeByString(contentType);
                        if (EmailContentType.UNKNOWN != type) {
                            EmailContentWrapper message = null;
                            // Box and associate wrappers are decoded from the stored XML and
                            // skipped with continue if decoding fails; rich wrappers are built
                            // from the entity directly; any other type is skipped. The output
                            // keeps the input order.
                            switch (type) {
                                case BOX:
                                    message = XmlParser.decode(BoxEmailContent.class, entity.getResourceContent());
                                    if (message == null) {
                                        continue;
                                    } else {
                                        BoxEmailContent box = (BoxEmailContent) message;
                                        // The decoded wrapper is given the entity it came from.
                                        box.setEntity(entity);
                                    }
                                    break;
                                case RICH:
                                    message = RichEmailContent.fromEntity(entity);
                                    break;
                                case ASSOCIATE:
                                    message = XmlParser.decode(AssociateEmailContent.class, entity.getResourceContent());
                                    if (message == null) {
                                        continue;
                                    } else {
                                        AssociateEmailContent associate = (AssociateEmailContent) message;
                                        associate.setEntity(entity);
                                    }
                                    break;
                                default:
                                    continue;
                            }
                            messages.add(message);
                        }
                    }
                }
            }
            return messages;
        }
    }


    /**
     * 多Service对象转存储对象
     *
     * @param emailContents 邮件内容集合
     * @param contactMail   联系人邮箱
     * @param language      语言
     */
    public static List<EmailContentEntity> toEntities(List<EmailContentModel> emailContents, String contactMail, String language) {
        // Returns an empty list, never null; null models and models the converter rejects are left
        // out.
        List<EmailContentEntity> entities = new ArrayList<>();
        if (!ParamUtils.isListEmpty(emailContents)) {
            for (EmailContentModel model : emailContents) {
                if (model != null) {
                    EmailContentEntity entity = toEntity(model, contactMail, language);
                    if (entity != null) {
                        //邮件内容都是一种语言
                        entity.setLanguage(language);
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    /**
     * Service对象转存储对象
     *
     * @param model       邮件内容Service对象
     * @param contactMail 邮件所属联系人
     * @param language    语言
     * @return 存储层对象
     */
    public static EmailContentEntity toEntity(EmailContentModel model, String contactMail, String language) {
        return model == null ? null : EmailContentConverter.toEntity(model, contactMail, language);
    }

    /**
     * 提取图片Xml内容
     *
     * @param html 富文本内容
     */
    public static List<ImageAttachment> extractImages(String html) {
        List<ImageAttachment> imageAttachments = null;
        try {
            // Carriage-return entities become <br> before parsing, and Jsoup places the fragment
            // inside a body element.
            Element body = Jsoup.parse(html.replaceAll("&#x0D;", "<br>")).body();
            // A body with no child elements gives null rather than an empty list.
            if (body == null || body.children().size() == 0) {
                return null;
            }
            imageAttachments = new ArrayList<>();
            //第一层的图片
            List<ImageAttachment> childImages = collectImages(body.children());
            if (!ParamUtils.isListEmpty(childImages)) {
                imageAttachments.addAll(childImages);
            }
            //第二层的图片
            List<ImageAttachment> innerImages = collectImages(body.child(0).children());
            if (!ParamUtils.isListEmpty(innerImages)) {
                imageAttachments.addAll(innerImages);
            }
        } catch (IllegalArgumentException e) {
            Log.e("EmailComponent", "getPictureFromEmailContent error " + e.getMessage());
            imageAttachments = null;
        }
        return imageAttachments;
    }

    // 收集同一层元素中地址不以http或file开头的图片
    private static List<ImageAttachment> collectImages(Elements children) {
        List<ImageAttachment> images = new ArrayList<>();
        int amount = children.size();
        for (int index = 0; index < amount; index++) {
            Element element = children.get(index);
            if ("img".equals(element.tagName())) {
                // Each img tag's own markup is decoded as XML into an ImageAttachment; a null
                // result or an empty src is skipped.
                ImageAttachment image = XmlParser.decode(ImageAttachment.class, element.toString());
                if (image != null && !TextUtils.isEmpty(image.getSrc())) {
                    // A src starting with http or file is skipped; any other src, e.g. "a.png", is
                    // kept and copied into the download URL.
                    if (image.getSrc().startsWith("http") || image.getSrc().startsWith("file")) {
                        continue;
                    }
                    image.setDownloadUrl(image.getSrc());
                    images.add(image);
                }
            }
        }
        return images;
    }

    /**
     * 构建群消息
     *
     * @param messages 发送的邮件
     * @param theme    主题
     */
    public static EmailContentWrapper buildGroupMessage(String theme, String from, List<BaseMessage> messages) {
        // The group uses from as its title. The summary, the first image, and the times of the
        // first and last list elements are set before toXml runs, and that XML becomes the
        // resource content.
        AssociateEmailContent groupMessage = AssociateEmailContent.create(theme, from);
        groupMessage.setTitle(from);
        groupMessage.setSummary(buildSummary(messages));
        groupMessage.setImage(findRichContent(messages));
        groupMessage.setStartTime(messages.get(0).getTime());
        groupMessage.setEndTime(messages.get(messages.size() - 1).getTime());
        groupMessage.setResourceContent(groupMessage.toXml());
        return groupMessage;
    }

    /**
     * 转发html内容
     */
    public static String toHtml(BaseMessage message) {
        // Rich messages forward their raw XML unchanged; image and text messages are wrapped in a
        // div, the image as encoded XML and the text escaped inside a span.
        String content = null;
        if (message != null) {
            if (message instanceof RichMessage) {
                RichMessage m = (RichMessage) message;
                content = m.getRawXml();
            } else {
                StringBuilder richContent = new StringBuilder();
                richContent.append("<div>");
                if (message instanceof ImageMessage) {
                    ImageMessage m = (ImageMessage) message;
                    richContent.append(XmlParser.encode(m.getImage()));
                } else if (message instanceof TextMessage) {
                    TextMessage m = (TextMessage) message;
                    String text = m.getText();
                    richContent.append("<span>").append(text == null ? null : HtmlUtils.escapeHtml(text)).append("</span>");
                }
                // Any other message type adds nothing after <div>, and null is returned instead of
                // an empty div.
                if (!richContent.toString().equals("<div>")) {
                    richContent.append("</div>");
                    content = richContent.toString();
                }
            }
        }
        return content;
    }

    /**
     * 构建消息摘要内容
     *
     * @param messages 消息
     */
    private static String buildSummary(List<BaseMessage> messages) {
        // Takes the first three non-null messages as "name:text" lines; null entries do not count
        // toward the three. CRLF follows every line except the third, so five messages give three
        // lines with no trailing CRLF, while two messages give two lines that each end in CRLF.
        StringBuilder summaryBuilder = new StringBuilder();
        int loop = 0;
        for (int index = 0; loop < 3 && index <= messages.size() - 1; index++) {
            BaseMessage message = messages.get(index);
            if (message != null) {
                CharSequence displayName = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, message.getSender()).toBlocking().first();
                // An empty cached display name falls back to the sender id.
                if (TextUtils.isEmpty(displayName)) {
                    displayName = message.getSender();
                }
                String sender = displayName + ":";
                // The line's text is whatever the converter registry returns for this message.
                String summaryContent = ContentConverterRegistry.getInstance().convert(EmailBizCmpConfig.getInstance().getContext(), message);
                summaryBuilder.append(sender).append(summaryContent);
                loop++;
                if (loop != 3) {
                    summaryBuilder.append("\r\n");
                }
            }
        }
        return summaryBuilder.toString();
    }

    /**
     * Returns the first ImageMessage that has a non-null image, passing over image messages
     * without one; it returns null for an empty list or when no image is found.
     */
    private static ImageAttachment findRichContent(List<BaseMessage> messages) {
        if (!ParamUtils.isListEmpty(messages)) {
            for (BaseMessage message : messages) {
                if (message instanceof ImageMessage) {
                    ImageMessage imageEmailContent = (ImageMessage) message;
                    ImageAttachment image = imageEmailContent.getImage();
                    if (image != null) {
                        return image;
                    }
                }
            }
            return null;
        }
        return null;
    }
}
