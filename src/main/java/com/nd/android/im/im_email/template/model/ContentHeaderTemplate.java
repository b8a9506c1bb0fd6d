/*
 * Holds a header HTML fragment and two placeholder tags, which fill replaces with the recipient
 * call name and the title by plain string replacement.
 */
package com.nd.android.im.im_email.template.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Html邮件头部模板，主要用于显示收件人和邮件标题
 */
public class ContentHeaderTemplate {

    @SerializedName("template")
    private String template;
    @SerializedName("tag_header_call")
    private String tagHeaderCall;
    @SerializedName("tag_header_title")
    private String tagHeaderTitle;

    /**
     * Both values are HTML-encoded before insertion, so characters such as < and & show as text
     * rather than markup. Every occurrence of each tag is replaced, the call tag first.
     */
    public String fill(@NonNull String call, @NonNull String title) {
        return template.replace(tagHeaderCall, TextUtils.htmlEncode(call))
                .replace(tagHeaderTitle, TextUtils.htmlEncode(title));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EmailHtmlTemplate_ContentHeader{");
        sb.append("mTemplate='").append(template).append('\'');
        sb.append(", mTag_header_call='").append(tagHeaderCall).append('\'');
        sb.append(", mTag_header_title='").append(tagHeaderTitle).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
