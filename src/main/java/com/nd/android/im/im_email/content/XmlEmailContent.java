/*
 * Base for content whose body XmlParser.encode builds from the subclass's Xml annotations; the
 * package-private constructor keeps subclasses inside this package.
 */
package com.nd.android.im.im_email.content;

import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 封装内容为 XML 的邮件内容
 */
public abstract class XmlEmailContent extends EmailContentWrapper {

    XmlEmailContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String toXml() {
        return XmlParser.encode(this);
    }
}
