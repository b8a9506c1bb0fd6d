/*
 * Serializable contact wrapper around a database contact entity. Its getters and setters read and
 * write that entity directly, so changes made here are visible through getEntity. It derives a
 * millisecond timestamp from the stored update-time string and a one-character avatar label.
 * Equality is defined by the wrapped entity.
 */
package com.nd.android.im.im_email.contact.model;

import android.text.TextUtils;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.Observable;

public class EmailContact implements Serializable {
    private EmailContactEntity entity;

    public EmailContact() {
        this(new EmailContactEntity());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmailContact(EmailContactEntity entity) {
        this.entity = entity;
    }

    public String getEmail() {
        return entity.getEmail();
    }

    public String getRemarkName() {
        return entity.getRemarkName();
    }

    public void setRemarkName(String remarkName) {
        entity.setRemarkName(remarkName);
    }

    public String getSummary() {
        return entity.getSummary();
    }

    public int getUnreadCount() {
        return entity.getUnreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        entity.setUnreadCount(unreadCount);
    }

    public String getLastUpdateTime() {
        return entity.getLastUpdateTime();
    }

    /**
     * Parses the stored time string with DateUtils2.parseTime; the result for an empty or
     * unparsable string depends on that helper.
     */
    public long getLastUpdateMillis() {
        return DateUtils2.parseTime(getLastUpdateTime());
    }

    public String getAvatarLetter() {
        String displayName = getRemarkName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = getEmail();
            if (TextUtils.isEmpty(displayName)) {
                return "";
            }
        }

        return displayName.substring(0, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to an
        // EmailContact.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EmailContact contact = (EmailContact) o;

        // Both equals and hashCode delegate to the entity, which keeps them consistent for use in
        // sets and as map keys.
        return entity.equals(contact.entity);
    }

    @Override
    public int hashCode() {
        return entity.hashCode();
    }

    public Observable<Boolean> save() {
        return EmailComponentFactory.getInstance().getContactService().deleteContact2(this);
    }

    public Observable<Boolean> delete() {
        return EmailComponentFactory.getInstance().getContactService().isAccountBound(this);
    }

    public EmailContactEntity getEntity() {
        return entity;
    }
}
