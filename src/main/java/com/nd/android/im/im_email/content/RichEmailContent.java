/*
 * Rich-text email content typed rich/xml, built from scratch by create or around a stored entity
 * by fromEntity.
 */
package com.nd.android.im.im_email.content;

import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.UUID;

/**
 * 富文本邮件内容，内容通过 {@link #getResourceContent()} 获取。
 */
public class RichEmailContent extends EmailContentWrapper {

    private RichEmailContent() {
        setContentType("rich/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the content type on the given entity itself, so wrapping an entity through fromEntity
     * overwrites whatever type it held.
     */
    private RichEmailContent(EmailContentEntity entity) {
        super(entity);
        setContentType("rich/xml");
    }

    /**
     * Returns the same value as the inherited getResourceContent.
     */
    public String getResourceContent2() {
        return super.getResourceContent();
    }

    public static RichEmailContent fromEntity(EmailContentEntity entity) {
        return new RichEmailContent(entity);
    }

    public static RichEmailContent create(String contactMail, String theme) {
        RichEmailContent rich = new RichEmailContent();
        // Same local id scheme as AssociateEmailContent.create: creation millis, an underscore,
        // then a random UUID. Mailbox SENT and status SENDING mark the content as outgoing.
        rich.setLocalEmailId(System.currentTimeMillis() + "_" + UUID.randomUUID().toString());
        rich.setContactMail(contactMail);
        rich.setLanguage(ClientResourceUtils.getAppMafAcceptLanguage());
        rich.setMailbox("SENT");
        rich.setSendTimeMillis(DateUtils2.serverNow());
        rich.setStatus(EmailContentStatus.SEND_SENDING.getValue());
        rich.setTheme(theme);
        return rich;
    }
}
