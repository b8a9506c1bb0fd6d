/*
 * Holds one message as read from the list endpoint. Jackson fills the id, content, date and
 * mailbox from the JSON keys named on each field, and it ignores unknown keys, so extra server
 * fields do not break parsing. The accessors are marked JsonIgnore, so the JSON names come from
 * the field annotations. The date stays a plain string and is never parsed. The class is
 * Serializable, so instances can be written with Java serialization.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailContentModel implements Serializable {
    // 邮件ID
    @JsonProperty("mid")
    private String emailId;

    // 内容
    @JsonProperty("content")
    private String content;

    // 时间
    @JsonProperty("date")
    private String date;

    // 所属邮箱
    @JsonProperty("mailbox")
    private String mailbox;

    public EmailContentModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getEmailId() {
        return emailId;
    }

    @JsonIgnore
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    @JsonIgnore
    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public String getDate() {
        return date;
    }

    @JsonIgnore
    public void setDate(String date) {
        this.date = date;
    }

    @JsonIgnore
    public String getMailbox() {
        return mailbox;
    }

    @JsonIgnore
    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }
}
