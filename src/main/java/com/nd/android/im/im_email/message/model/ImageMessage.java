/*
 * Message carrying one image attachment, created with content type img/xml; the attachment is
 * Jackson-ignored, so only the inherited fields reach JSON.
 */
package com.nd.android.im.im_email.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageMessage extends BaseMessage {
    /**
     * Held only in memory and may be null, since the constructor stores whatever it is given.
     */
    @JsonIgnore
    private ImageAttachment image;

    public ImageMessage(long time, String sender, String rawContent, ImageAttachment image) {
        super(time, sender, rawContent, "img/xml");
        this.image = image;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public ImageAttachment getImage() {
        return image;
    }

}
