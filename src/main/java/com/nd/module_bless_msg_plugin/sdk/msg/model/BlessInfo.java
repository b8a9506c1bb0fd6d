package com.nd.module_bless_msg_plugin.sdk.msg.model;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

/**
 * The body of a bless message (content type bless/xml): {@code <bless><text>greeting</text></bless>}.
 */
@XmlSerializable(root = "bless")
public class BlessInfo {

    @XmlAttribute(tag = "text")
    private String mText;

    /** The bless of the raw message, or null when it is none. */
    public static BlessInfo fromRawMessage(String rawMessage) {
        return XmlParser.decode(BlessInfo.class, rawMessage);
    }

    /** True for a raw message that holds a bless with its greeting. */
    public static boolean isValidBlessRawMessage(String rawMessage) {
        BlessInfo info = fromRawMessage(rawMessage);
        return info != null && !TextUtils.isEmpty(info.getText());
    }

    public String getText() {
        return mText;
    }
}
