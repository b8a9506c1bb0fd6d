/*
 * Holds a draft email's title, text, link, flag and attachment paths, built through the nested
 * Builder whose fields the private constructor copies in through the setters. Attachments are
 * always copied into a fresh list, so a draft never shares the caller's list and getAttachments
 * never returns null.
 */
package com.nd.android.im.im_email.draft;

import android.support.annotation.NonNull;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件草稿
 */
public class MessageDraft {
    /**
     * 正文
     */
    private String content;
    /**
     * 附件地址
     */
    private List<String> attachments;
    /**
     * 待发送
     */
    private boolean flagged = false;

    /**
     * 标题
     */
    private String title;

    private String link;

    /**
     * 构造者模式
     *
     * @param builder 任意已有必备，可选字段被传递。
     */
    private MessageDraft(Builder builder) {
        // Going through the setters sends the builder's attachment list through setAttachments'
        // copying, including a null list when withAttachments was never called.
        setContent(builder.content);
        setAttachments(builder.attachments);
        setFlagged(builder.flagged);
        setTitle(builder.title);
        setLink(builder.link);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    /**
     * 对传入的List进行校验，保证其不指向nullList
     *
     * @param attachments 对象传入
     */
    public void setAttachments(List<String> attachments) {
        // A null or empty argument leaves an empty list; otherwise the elements are copied, so
        // later changes to the caller's list do not reach the draft.
        this.attachments = new ArrayList<>();
        if (!ParamUtils.isListEmpty(attachments)) {
            this.attachments.addAll(attachments);
        }
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Collects the fields before build; only the title is required, passed to the constructor, and
     * each with-method returns this so calls can be chained.
     */
    public static final class Builder {
        /**
         * 正文
         */
        private String content;
        /**
         * 附件地址
         */
        private List<String> attachments;
        /**
         * 待发送
         */
        private boolean flagged = false;

        /**
         * 附加标题
         */
        private String title;

        private String link;

        public Builder(@NonNull String title) {
            this.title = title;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * 对传入的List进行校验，保证其不指向nullList
         *
         * @param attachments 对象传入
         */
        public Builder withAttachments(List<String> attachments) {
            // Copies the same way as setAttachments; calling it again replaces the earlier list
            // rather than adding to it.
            this.attachments = new ArrayList<>();
            if (!ParamUtils.isListEmpty(attachments)) {
                this.attachments.addAll(attachments);
            }
            return this;
        }

        public Builder withFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        /**
         * Each call makes a new draft, with its own attachment copy, from the builder's current
         * fields.
         */
        public MessageDraft build() {
            return new MessageDraft(this);
        }
    }
}
