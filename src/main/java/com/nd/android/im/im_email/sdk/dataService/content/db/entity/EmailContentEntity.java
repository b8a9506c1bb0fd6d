/*
 * Maps one row of the email_contents table through ORMLite: a stored mail keyed by a local id,
 * with the server id, contact address, language, send time, plain body, delivered content,
 * mailbox, content type, status code and subject as columns. The public column-name constants are
 * what the content DB service uses in its where and order clauses. equals compares by the first
 * identity both sides have, and hashCode is constant to stay consistent with that.
 */
package com.nd.android.im.im_email.sdk.dataService.content.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 邮件内容表
 */
@DatabaseTable(tableName = "email_contents")
public class EmailContentEntity implements Serializable {

    /**
     * Renaming one of these changes the table column and every query that filters or sorts on it
     * together.
     */
    public static final String Field_Local_Email_ID = "local_email_id";
    public static final String Field_Email_ID = "email_id";
    public static final String Field_Contact_Mail = "contact_mail";
    public static final String Field_Language = "language";
    public static final String Field_Send_Time = "send_time";
    public static final String Field_Email_Content = "email_content";
    public static final String Field_Resource_Content = "resource_content";
    public static final String Field_Mailbox = "mailbox";
    public static final String Field_Content_Type = "content_type";
    public static final String Field_Email_Status = "email_status";
    public static final String Field_Theme = "theme";

    /**
     * 本地的邮件Id
     */
    @DatabaseField(id = true, columnName = Field_Local_Email_ID, canBeNull = false)
    private String localEmailId;

    /**
     * 服务器返回的邮件Id
     */
    @DatabaseField(columnName = Field_Email_ID)
    private String emailId;
    /**
     * 联系人邮箱
     */
    @DatabaseField(columnName = Field_Contact_Mail)
    private String contactMail;
    /**
     * 语言
     */
    @DatabaseField(columnName = Field_Language)
    private String language;
    /**
     * 邮件发送时间
     */
    @DatabaseField(columnName = Field_Send_Time)
    private String sendTime;
    /**
     * 明文内容
     */
    @DatabaseField(columnName = Field_Email_Content)
    private String emailContent;
    /**
     * 邮件信息，邮箱投递的内容部分
     */
    @DatabaseField(columnName = Field_Resource_Content)
    private String resourceContent;
    /**
     * 邮箱所属，SENT表示已发送的邮件，INBOX表示收件箱内的邮件
     */
    @DatabaseField(columnName = Field_Mailbox)
    private String mailbox;
    /**
     * 邮件的类型，text/plain为文本类型，box/xml为定制类型
     */
    @DatabaseField(columnName = Field_Content_Type)
    private String contentType;
    /**
     * 邮件的状态，2为发送失败，1为发送中，3为发送成功，6为已收到的邮件
     */
    @DatabaseField(columnName = Field_Email_Status)
    private int emailStatus;
    /**
     * 邮件主题
     */
    @DatabaseField(columnName = Field_Theme)
    private String theme;

    /**
     * ORMLite needs this no-argument constructor to build an entity for each row it reads.
     */
    public EmailContentEntity(){}

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * The send time is kept as text, so the lt/gt filters and sorting on it compare strings: "9"
     * sorts after "10", and ordering follows time only when all values share one fixed-width
     * format.
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getLocalEmailId() {
        return localEmailId;
    }

    /**
     * The local id is the primary key, so it must be set before saving; createOrUpdate replaces
     * any row with the same local id.
     */
    public void setLocalEmailId(String localEmailId) {
        this.localEmailId = localEmailId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getEmailStatus() {
        return emailStatus;
    }

    /**
     * Codes follow EmailContentStatus; an unset field stays 0, which EmailContentStatus.getType
     * reads as SEND_SUCCESS.
     */
    public void setEmailStatus(int emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Identity is checked in order: server ids if both have one, else local ids if both have one,
     * else content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EmailContentEntity that = (EmailContentEntity) o;

        if (emailId != null && that.emailId != null) {
            return emailId.equals(that.emailId);
        } else if (localEmailId != null && that.localEmailId != null) {
            return localEmailId.equals(that.localEmailId);
        } else if (resourceContent != null) {
            return resourceContent.equals(that.resourceContent);
        } else {
            // Two entities with null content and no shared id kind are equal, e.g. two freshly
            // constructed ones.
            return that.resourceContent == null;
        }

    }

    /**
     * equals falls back from the server id to the local id and then to the content, so two equal
     * entities need not share any one of them (the same emailId with different local ids, or the
     * same local id with the emailId on one side only). The hash is therefore the same for all, so
     * hash-based collections treat equal entities as one.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
