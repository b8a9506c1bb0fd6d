/*
 * Message created with content type rich/xml; getRawXml returns the raw content passed to the
 * constructor without parsing it.
 */
package com.nd.android.im.im_email.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RichMessage extends BaseMessage {

    public RichMessage(long time, String sender, String rawContent) {
        super(time, sender, rawContent, "rich/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the same value as getRawContent.
     */
    @JsonIgnore
    public String getRawXml() {
        return getRawContent();
    }

}
