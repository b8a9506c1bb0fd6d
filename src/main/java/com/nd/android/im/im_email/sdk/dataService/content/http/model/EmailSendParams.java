/*
 * Request body for sending a message. Jackson writes each field under the JSON key on its
 * annotation, so cc, to, subject, content, draft_id, source and source_content all go to the
 * server. Every field starts non-null: the lists start empty and the strings start as empty
 * strings. A caller that sets only recipients and content still sends every key. The setters store
 * the given reference as is, so passing null replaces the default.
 */
package com.nd.android.im.im_email.sdk.dataService.content.http.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailSendParams {
    // 抄送人
    @JsonProperty("cc")
    @JsonDeserialize(contentAs=String.class)
    private List<String> copyTo = new ArrayList<>();

    // 收件人
    @JsonProperty("to")
    @JsonDeserialize(contentAs=String.class)
    private List<String> receiver = new ArrayList<>();

    // 主题
    @JsonProperty("subject")
    private String subject = "";

    // 邮件内容
    @JsonProperty("content")
    private String content = "";

    // 草稿箱ID
    @JsonProperty("draft_id")
    private String draftId = "";

    // 来源
    @JsonProperty("source")
    private String source = "";

    // 转发内容
    @JsonProperty("source_content")
    private String sourceContent = "";

    public EmailSendParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getCopyTo() {
        return copyTo;
    }

    /**
     * Keeps the caller's own list rather than a copy, so later changes to that list show up in
     * what is sent.
     */
    public void setCopyTo(List<String> copyTo) {
        this.copyTo = copyTo;
    }

    public List<String> getReceiver() {
        return receiver;
    }

    public void setReceiver(List<String> receiver) {
        this.receiver = receiver;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDraftID() {
        return draftId;
    }

    public void setDraftID(String draftID) {
        this.draftId = draftID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }
}
