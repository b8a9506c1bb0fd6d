/*
 * Declares the email content operations. The latest and history lists merge stored emails with
 * server pages. Drafts can be sent with an optional callback that receives the generated local ID.
 * A blocking paged fetch saves newer emails. Two streams carry updated emails and received email
 * IDs, and the two notify methods feed them.
 */
package com.nd.android.im.im_email.content.service;

import com.nd.android.im.im_email.draft.MessageDraft;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.sdk.exception.EmailException;

import java.util.List;

import rx.Observable;

public interface EmailContentService {
    /**
     * 获取本地较新邮件列表，当本地邮件为空时，拉取服务器最新列表;
     * 否则先返回本地列表，与服务器同步到新数据后再返回一次本地列表
     */
    Observable<List<EmailContentWrapper>> observeLatestEmails(String queryEmail);

    /**
     * 返回本地与服务器合并后的历史邮件列表
     */
    Observable<List<EmailContentWrapper>> observeHistoryEmails(String queryEmail, String emailId, String mailId);

    /**
     * 由草稿生成邮件并发送，callback 返回生成邮件的本地ID
     */
    void sendDraftWithCallback(MessageDraft messageDraft, EmailIdCallback callback);

    void sendDraft(MessageDraft messageDraft);

    void sendDraft(EmailContentWrapper draft);

    /**
     * 从服务器分页拉取新邮件并保存到本地
     * @param emailId 起始邮件ID，拉取此ID之后的邮件
     */
    List<EmailContentWrapper> loadEmails(String queryEmail, String emailId) throws EmailException;

    /**
     * 返回状态有更新的邮件
     */
    Observable<EmailContentWrapper> observeNewEmails();

    /**
     * 返回各个邮箱最新到来的邮件ID
     */
    Observable<String> observeReceivedEmailIds();

    void notifyEmailReceived(String emailId);

    void notifyEmailUpdated(EmailContentWrapper emailContentWrapper);
}
