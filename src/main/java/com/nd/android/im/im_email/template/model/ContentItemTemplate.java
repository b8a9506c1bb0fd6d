/*
 * Holds the HTML fragment for one message entry and the placeholder tags for sender name, send
 * time and body, which fill substitutes by literal string replacement.
 */
package com.nd.android.im.im_email.template.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Html邮件正文模板，主要用于显示每条邮件的发件信息和内容
 */
public class ContentItemTemplate {

    @SerializedName("template")
    private String template;
    @SerializedName("tag_sender_name")
    private String tagSenderName;
    @SerializedName("tag_send_time")
    private String tagSendTime;
    @SerializedName("tag_email_content")
    private String tagEmailContent;

    /**
     * Sender name and time are HTML-encoded, but the email content is inserted as given, so any
     * markup in it renders as HTML. The caller supplies the time already formatted as text.
     */
    public String fill(String senderName, String sendTime, String emailContent) {
        return template.replace(tagSenderName, TextUtils.htmlEncode(senderName))
                .replace(tagSendTime, TextUtils.htmlEncode(sendTime))
                .replace(tagEmailContent, emailContent);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EmailHtmlTemplate_ContentItem{");
        sb.append("mTemplate='").append(template).append('\'');
        sb.append(", mTag_sender_name='").append(tagSenderName).append('\'');
        sb.append(", mTag_send_time='").append(tagSendTime).append('\'');
        sb.append(", mTag_email_content='").append(tagEmailContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
