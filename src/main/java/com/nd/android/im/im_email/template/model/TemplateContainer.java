/*
 * Holds the opening and closing markup that wraps the whole email. The builder writes the start
 * tag in its constructor and the end tag in build.
 */
package com.nd.android.im.im_email.template.model;

import com.google.gson.annotations.SerializedName;

/**
 * Html邮件容器模板，包含一些静态标签
 */
public class TemplateContainer {

    /**
     * Written once at the start of the output, right after the style.
     */
    @SerializedName("tag_start")
    private String tagStart;
    @SerializedName("tag_end")
    private String tagEnd;

    public String getTagStart() {
        return tagStart;
    }

    public String getTagEnd() {
        return tagEnd;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EmailHtmlTemplate_Container{");
        sb.append("mTag_start='").append(tagStart).append('\'');
        sb.append(", mTag_end='").append(tagEnd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
