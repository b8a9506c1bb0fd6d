/*
 * Box-type XML email content whose only serialized field is the style attribute on the box root,
 * read back as a DisplayStyle parsed from its CSS text.
 */
package com.nd.android.im.im_email.content;

import com.nd.android.im.im_email.style.DisplayStyle;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

@XmlSerializable(root = "box")
public class BoxEmailContent extends XmlEmailContent {

    @XmlAttribute(name = "style")
    private String style;

    private BoxEmailContent() {
        setContentType("box/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DisplayStyle getStyle() {
        return DisplayStyle.fromCss(style);
    }
}
