/*
 * Abstract base of the email message models, holding the JSON-mapped fields shared by text, rich
 * and image messages. Each subclass fixes contentType in its constructor, while content,
 * localMsgId, contactType, msgId and convId are filled in later through setters. Ordering puts
 * newer messages first by time, then by msgId. Equality and hashing use msgId, localMsgId and
 * convId, so two messages can compare as 0 without being equal.
 */
package com.nd.android.im.im_email.message.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseMessage implements Serializable, Comparable {
    @JsonProperty("time")
    private long time;

    @JsonProperty("sender")
    private String sender;

    /**
     * rawContent is given at construction and read back by the subclasses' getters; content is a
     * separate value set through setContent.
     */
    @JsonProperty("raw_content")
    private String rawContent;

    @JsonProperty("content")
    private String content;

    @JsonProperty("content_type")
    private String contentType;

    @JsonProperty("local_msg_id")
    private String localMsgId;

    /**
     * Stored as an int and turned into a ContactCacheType only when getPrivacy is called.
     */
    @JsonProperty("contact_type")
    private int contactType;

    @JsonProperty("msg_id")
    private long msgId;

    @JsonProperty("conv_id")
    private String convId;

    public BaseMessage(long time, String sender, String rawContent, String contentType) {
        this.time = time;
        this.sender = sender;
        this.rawContent = rawContent;
        this.contentType = contentType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getTime() {
        return time;
    }

    @JsonIgnore
    public String getSender() {
        return sender;
    }

    @JsonIgnore
    public void setContent(String content) {
        this.content = content;
    }


    @JsonIgnore
    public String getContentType() {
        return contentType;
    }


    @JsonIgnore
    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @JsonIgnore
    public ContactCacheType getPrivacy() {
        return ContactCacheType.getGroupPrivacyByValue(contactType);
    }

    @JsonIgnore
    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    @JsonIgnore
    public String getRawContent() {
        return rawContent;
    }

    @JsonIgnore
    public long getMsgId() {
        return msgId;
    }

    @JsonIgnore
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @JsonIgnore
    public void setConvId(String convId) {
        this.convId = convId;
    }

    // newer messages (later time, then higher id) sort first
    public int compareByTimeAndId(@NonNull BaseMessage target) {
        // Example: a message at time 200 compared against one at time 100 returns -1 and sorts
        // first; at equal times, msgId 7 against msgId 5 also returns -1.
        if (getTime() > target.getTime()) {
            return -1;
        } else if (getTime() == target.getTime()) {
            if (getMsgId() > target.getMsgId()) {
                return -1;
            } else if (getMsgId() == target.getMsgId()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Casts without checking, so comparing against anything that is not a BaseMessage throws
        // ClassCastException.
        return compareByTimeAndId((BaseMessage) another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a TextMessage never equals an ImageMessage even
        // with the same ids; time, sender and content play no part.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // localMsgId and convId may be null; two null values count as equal.
        BaseMessage emailMessage = (BaseMessage) o;

        return msgId == emailMessage.msgId
                && (localMsgId != null ? localMsgId.equals(emailMessage.localMsgId) : emailMessage.localMsgId == null)
                && (convId != null ? convId.equals(emailMessage.convId) : emailMessage.convId == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into an int the same way Long.hashCode does. A null
        // localMsgId or convId contributes 0.
        int result = 31 * (int) (msgId ^ (msgId >>> 32)) + (localMsgId != null ? localMsgId.hashCode() : 0);
        // Uses the same three fields as equals, so equal messages always get equal hash codes.
        result = 31 * result + (convId != null ? convId.hashCode() : 0);
        return result;
    }
}
