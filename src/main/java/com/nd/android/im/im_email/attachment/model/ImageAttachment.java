/*
 * Image attachment written to XML as an img element, adding width, height and fullimage attributes
 * to the fields inherited from Attachment2; ContentUploader receives lists of these from
 * EmailContentMapper and uploads each one.
 */
package com.nd.android.im.im_email.attachment.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties
@XmlSerializable(root = "img")
public class ImageAttachment extends Attachment2 {
    @JsonIgnore
    @XmlAttribute(name = "width")
    private int width;

    @JsonIgnore
    @XmlAttribute(name = "height")
    private int height;

    /**
     * Stored as a string, not a boolean, and set to "true" for every new instance.
     */
    @JsonIgnore
    @XmlAttribute(name = "fullimage")
    private String fullImage = "true";

    public ImageAttachment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public int getWidth() {
        return width;
    }

    @JsonIgnore
    public void setWidth(int width) {
        this.width = width;
    }

    @JsonIgnore
    public int getHeight() {
        return height;
    }

    @JsonIgnore
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Delegates unchanged, so the result is this same image object.
     */
    @Override
    @JsonIgnore
    public Attachment2 self() {
        return super.self();
    }
}
