/*
 * Wraps one EmailContentEntity as the base of all email content types. Most accessors read or
 * write straight through to the entity, while extras hold key/value data kept only on the wrapper.
 * Send times live on the entity as formatted text and are converted to and from milliseconds here.
 * Equality follows the entity and the concrete class, and ordering follows send time with a
 * tiebreak on the local id, so wrappers sort chronologically.
 */
package com.nd.android.im.im_email.content;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.cache2.StringSetStore;
import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;

public class EmailContentWrapper implements Serializable, Comparable {

    private EmailContentEntity entity;
    /**
     * Not stored in the entity and ignored by equals and hashCode; its values must be serializable
     * for the wrapper itself to serialize.
     */
    private HashMap<String, Object> extras = new HashMap<>();

    /**
     * Throws ClassCastException for anything other than an EmailContentWrapper.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        return compareByTime((EmailContentWrapper) another);
    }

    public EmailContentWrapper(EmailContentEntity entity) {
        this.entity = entity;
    }

    public EmailContentWrapper() {
        this(new EmailContentEntity());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEmailId() {
        return this.entity.getEmailId();
    }

    public String getEmailContent() {
        return this.entity.getEmailContent();
    }

    public void setEmailContent(String emailContent) {
        entity.setEmailContent(emailContent);
    }

    public String getResourceContent() {
        return this.entity.getResourceContent();
    }

    public void setResourceContent(String resourceContent) {
        entity.setResourceContent(resourceContent);
    }

    public String getContactMail() {
        return this.entity.getContactMail();
    }

    public void setContactMail(String contactMail) {
        entity.setContactMail(contactMail);
    }

    public String getMailbox() {
        return entity.getMailbox();
    }

    public void setMailbox(String mailbox) {
        entity.setMailbox(mailbox);
    }

    public String getSendTime() {
        return this.entity.getSendTime();
    }

    /**
     * Parses the entity's stored text on each call rather than caching a value.
     */
    public long getSendTimeMillis() {
        return DateUtils2.parseTime(entity.getSendTime());
    }

    public void setSendTimeMillis(long mills) {
        entity.setSendTime(DateUtils2.formatIso(mills));
    }

    public String getLocalEmailId() {
        return entity.getLocalEmailId();
    }

    public void setLocalEmailId(String localEmailId) {
        entity.setLocalEmailId(localEmailId);
    }

    public String getContentType() {
        return this.entity.getContentType();
    }

    public void setContentType(String contentType) {
        this.entity.setContentType(contentType);
    }

    /**
     * Converts the stored integer status to an EmailContentStatus through getType on each call.
     */
    public EmailContentStatus getStatus() {
        return EmailContentStatus.getType(this.entity.getEmailStatus());
    }

    public void setStatus(int status) {
        this.entity.setEmailStatus(status);
    }

    public String getTheme() {
        return entity.getTheme();
    }

    public void setTheme(String theme) {
        this.entity.setTheme(theme);
    }

    /**
     * Case-insensitive, so sent or Sent also count; a null or empty mailbox is not sent.
     */
    public boolean isSent() {
        String mailbox = getMailbox();
        return !TextUtils.isEmpty(mailbox) && mailbox.equalsIgnoreCase("SENT");
    }

    public void setLanguage(String language) {
        entity.setLanguage(language);
    }

    /**
     * Replacing the entity redirects every delegating accessor to the new one and changes equality
     * and hash code.
     */
    public void setEntity(EmailContentEntity entity) {
        this.entity = entity;
    }

    public EmailContentEntity getEntity() {
        return entity;
    }

    public void putExtra(String key, Object value) {
        this.extras.put(key, value);
    }

    public Object getExtra(String key) {
        return this.extras.get(key);
    }

    public void removeExtra(String key) {
        extras.remove(key);
    }

    public boolean hasExtra(String key) {
        return this.extras.containsKey(key);
    }

    /**
     * Skips content whose local id is already in StringSetStore, to avoid sending twice. Otherwise
     * the send time is reset to server now before sendDraft, so it reflects the send rather than
     * creation.
     */
    public void send() {
        if (StringSetStore.getInstance().contains(getLocalEmailId())) {
            Log.w("EmailComponent", "EmailContent, sendEmail : emailContent is already being sent");
        } else {
            setSendTimeMillis(DateUtils2.serverNow());
            EmailComponentFactory.getInstance().getSyncService().sendDraft(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a RichEmailContent and an AssociateEmailContent
        // over equal entities are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        EmailContentWrapper that = (EmailContentWrapper) o;

        return entity != null ? entity.equals(that.entity) : that.entity == null;
    }

    @Override
    public int hashCode() {
        return entity != null ? entity.hashCode() : 0;
    }

    /**
     * Ascending by send time. Equal times fall back to the local ids' hash codes, with null
     * counting as 0; equal times with hashes 5 and 9 give -1. Distinct ids with the same hash
     * compare as 0.
     */
    public int compareByTime(@NonNull EmailContentWrapper another) {
        int result;
        if (this.getSendTimeMillis() > another.getSendTimeMillis()) {
            result = 1;
        } else if (this.getSendTimeMillis() == another.getSendTimeMillis()) {
            int i = (getLocalEmailId() == null ? 0 : getLocalEmailId().hashCode());
            int j = (another.getLocalEmailId() == null ? 0 : another.getLocalEmailId().hashCode());
            if (i > j) {
                result = 1;
            } else if (i == j) {
                result = 0;
            } else {
                result = -1;
            }
        } else {
            result = -1;
        }
        return result;
    }
}
