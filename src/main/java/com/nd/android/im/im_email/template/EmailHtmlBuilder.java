/*
 * Assembles an HTML email body by joining fragments from a JSON template read from a raw resource.
 * The constructor loads and parses the template and starts the output with the style block and the
 * container's opening tag. The append methods then add header, time divider, item and signature
 * fragments in the order they are called, and each returns the builder for chaining. build closes
 * the container and returns the joined string, so it belongs last.
 */
package com.nd.android.im.im_email.template;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.android.im.im_email.template.model.EmailHtmlTemplate;
import com.nd.android.im.im_email.util.StreamUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Html邮件构建器
 */
public final class EmailHtmlBuilder {

    /**
     * Output built so far; it grows with every append call and with each build call.
     */
    private String html;
    private EmailHtmlTemplate template;

    public EmailHtmlBuilder() throws EmailException {
        html = "";
        try {
            /* load config data */
            String jsonString = StreamUtils.readRawResource(
                    EmailBizCmpConfig.getInstance().getContext(),
                    R.raw.email_html_template);
            // Parsing through JSONObject first means malformed resource text raises a
            // JSONException, which the catch turns into an EmailException.
            JSONObject jsonObject = new JSONObject(jsonString);

            /* Parse Email Content Template */
            Gson gson = new GsonBuilder().create();
            template = gson.fromJson(jsonObject.toString(), EmailHtmlTemplate.class);

            // The style comes before the opening container tag, so everything appended later sits
            // inside the container.
            html += template.getStyle() + template.getContainer().getTagStart();
        } catch (JSONException e) {
            final String msg = e.getMessage();
            throw new EmailException(msg);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加正文头部内容
     *
     * @param receiverName  收件人名称
     * @param contentTitle  邮件标题
     */
    public EmailHtmlBuilder appendContentHeader(String receiverName, String contentTitle) {
        html += template.getContentHeader().fill(receiverName, contentTitle);
        return this;
    }

    /**
     * 添加时间分割线
     *
     * @param dateTime  邮件发送时间
     */
    public EmailHtmlBuilder appendTimeDivider(long dateTime) {
        html += template.getTimeDivider().fillTime(dateTime);
        return this;
    }

    /**
     * 添加邮件内容
     *
     * @param senderName    发送人名称
     * @param sendTime      发送时间
     * @param emailContent  邮件正文
     */
    public EmailHtmlBuilder appendContentItem(String senderName, String sendTime, String emailContent) {
        html += template.getContentItem().fill(senderName, sendTime, emailContent);
        return this;
    }

    /**
     * 添加尾部签名
     *
     * @param senderName 发件人名称
     */
    public EmailHtmlBuilder appendSignature(String senderName) {
        html += template.getSignature().fill(senderName);
        return this;
    }

    public String build() {
        // Each call appends the closing tag again, so calling build twice yields two closing tags.
        html += template.getContainer().getTagEnd();
        return html;
    }

}
