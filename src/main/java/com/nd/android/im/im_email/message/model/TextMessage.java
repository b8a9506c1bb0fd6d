/*
 * Plain-text message created with content type text/plain; getText returns the raw content passed
 * to the constructor unchanged.
 */
package com.nd.android.im.im_email.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextMessage extends BaseMessage {
    public TextMessage(long time, String sender, String rawContent) {
        super(time, sender, rawContent, "text/plain");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the inherited rawContent, not the content set through setContent.
     */
    @JsonIgnore
    public String getText() {
        return getRawContent();
    }

}
