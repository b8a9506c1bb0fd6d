/*
 * Gson target for the whole template JSON. Each field maps one top-level key to the style string,
 * the container tags or one of the fragment templates. The builder reads them through the getters,
 * and a key missing from the JSON leaves its field null.
 */
package com.nd.android.im.im_email.template.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Html格式邮件的正文模板
 */
public class EmailHtmlTemplate {

    /**
     * Raw style markup, written before the container's opening tag.
     */
    @SerializedName("html_style")
    private String style;
    @SerializedName("html_container")
    private TemplateContainer container;
    @SerializedName("content_header")
    private ContentHeaderTemplate contentHeader;
    @SerializedName("time_divider")
    private TimeDividerTemplate timeDivider;
    @SerializedName("content_item")
    private ContentItemTemplate contentItem;
    @SerializedName("html_signature")
    private SignatureTemplate signature;

    public EmailHtmlTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getStyle() {
        return style;
    }

    public TemplateContainer getContainer() {
        return container;
    }

    public ContentHeaderTemplate getContentHeader() {
        return contentHeader;
    }

    public ContentItemTemplate getContentItem() {
        return contentItem;
    }

    public TimeDividerTemplate getTimeDivider() {
        return timeDivider;
    }

    public SignatureTemplate getSignature() {
        return signature;
    }

}
