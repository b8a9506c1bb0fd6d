/*
 * Builds, stores and queues outgoing emails that forward chat messages. sendForwardEmail turns the
 * messages into an email through MessageBuilder. A plain result goes straight to the contact and
 * sync services. An AssociateEmailContent result has its messages saved as JSON and its content
 * row saved, then gets an HTML body, a server resource id and XML before sendDraft. sendEmail
 * repeats the later steps for an existing AssociateEmailContent, rebuilding the HTML from the
 * stored forward JSON when its body is empty. Only sendForwardEmail registers the local id in
 * StringSetStore and pushes to mContentSubject, while failures in its associate branch and in
 * sendEmail go through onSendFailed, which marks the row SEND_FAIL.
 */
package com.nd.android.im.im_email.forward.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.attachment.content.ContentUploader;
import com.nd.android.im.im_email.attachment.model.StringPair;
import com.nd.android.im.im_email.cache2.StringSetStore;
import com.nd.android.im.im_email.convert.MessageBuilder;
import com.nd.android.im.im_email.content.AssociateEmailContent;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailIdCallback;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.parser.MessageParser;
import com.nd.android.im.im_email.forward.ForwardService;
import com.nd.android.im.im_email.template.EmailHtmlBuilder;
import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.forward.db.entity.EmailForwardEntity;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ForwardServiceImpl implements ForwardService {

    /**
     * Shared by every subscriber of observeEmails; a PublishSubject delivers only emails emitted
     * after a subscriber joins, so earlier sends are not replayed.
     */
    private PublishSubject<EmailContentWrapper> mContentSubject = PublishSubject.create();

    public ForwardServiceImpl() {
    }

    @Override
    public void sendForwardEmail(final @NonNull String fromId, final @NonNull String toId, final List<BaseMessage> messages, final @Nullable EmailIdCallback callback) {

        // Invalid input is only logged: nothing is subscribed and the callback is never invoked,
        // so the caller gets no id.
        if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId) || ParamUtils.isListEmpty(messages)) {
            Log.e("EmailComponent", "EmailForwardBusiness, sendEmail error: params invalid");
            return;
        }

        // The work runs when subscribed below; onNext is never called, so the subscriber only ever
        // sees completion or an error.
        Observable.create(new Observable.OnSubscribe<EmailContentWrapper>() {
            @Override
            public void call(Subscriber<? super EmailContentWrapper> subscriber) {
                // Step 1. Create emailContent
                // 发邮件，构建一个EmailContent entity对象
                EmailContentWrapper emailContent = MessageBuilder.buildForwardMessage(fromId, toId, messages);
                // A null build fails before the callback, so the callback fires only once a local
                // id exists.
                if (emailContent == null) {
                    subscriber.onError(new EmailException("EmailForwardBusiness, createEmailContentByForward failed"));
                    return;
                }

                // The id is reported before any storage step, so a caller can receive an id whose
                // email later ends in an error.
                if (callback != null) {
                    callback.onEmailId(emailContent.getLocalEmailId());
                }

                // Non-associate emails skip the forward record, HTML body and resource creation,
                // and a failure in this branch does not go through onSendFailed, so nothing is
                // marked SEND_FAIL here.
                if (!(emailContent instanceof AssociateEmailContent)) {
                    if (!EmailComponentFactory.getInstance().getContactService().updateLastMailInfo(emailContent)) {
                        subscriber.onError(new EmailException("EmailForwardBusiness, updateContactWithEmailContent failed"));
                        return;
                    }
                    StringSetStore.getInstance().add(emailContent.getLocalEmailId());
                    EmailComponentFactory.getInstance().getSyncService().sendDraft(emailContent);
                    //订阅回调
                    mContentSubject.onNext(emailContent);
                } else {
                    // Every EmailException thrown by the steps below lands in the catch, which
                    // marks the email failed before passing the error on.
                    try {
                        // Step 2. Save email forward entity to db
                        // 写入转发内容到DB
                        saveForwardEntity(emailContent.getLocalEmailId(), messages);
                        // Step 3. Save email content entity to db
                        // 将要保存的邮件写入到数据库
                        saveEmailContent(emailContent);
                        // Step 4. Update contact cache
                        // 更新联系人缓存
                        if (!EmailComponentFactory.getInstance().getContactService().updateLastMailInfo(emailContent)) {
                            // This error goes through onSendFailed, so the rows saved above are
                            // marked SEND_FAIL and the id is not kept in the set.
                            onSendFailed(emailContent);
                            subscriber.onError(new EmailException("EmailForwardBusiness, sendEmail -> updateContactWithEmailContent failed"));
                            return;
                        }
                        // 触发一次有发件箱邮件
                        StringSetStore.getInstance().add(emailContent.getLocalEmailId());
                        // 订阅回调
                        mContentSubject.onNext(emailContent);

                        // Step 5. Build forward html
                        // 构建转发邮件内容
                        if (TextUtils.isEmpty(emailContent.getEmailContent())) {
                            // Built only when MessageBuilder left the body empty; building blocks
                            // on a contact lookup and a content upload for each message.
                            String forwardHtml = buildForwardHtml(emailContent, messages);
                            emailContent.setEmailContent(forwardHtml);
                        }

                        // 更新邮件里面xml 同步服务器
                        if (TextUtils.isEmpty(((AssociateEmailContent)emailContent).getRid())) {
                            // A server resource id is requested only when none is set yet, so an
                            // email that already has a rid keeps it.
                            String rid = EmailDataServiceFactory.getInstance().getEmailForwardHttpService().createEmailForwardResrouce(emailContent.getLocalEmailId());
                            ((AssociateEmailContent)emailContent).setRid(rid);
                        }
                        // Placed after the rid and body assignments so the XML is produced from
                        // the finished object.
                        emailContent.setResourceContent(((AssociateEmailContent)emailContent).toXml());
                        EmailComponentFactory.getInstance().getSyncService().sendDraft(emailContent);
                    } catch (EmailException e) {
                        onSendFailed(emailContent);
                        subscriber.onError(e);
                        return;
                    }
                }

                // Reached only on success; every failure branch above returns right after onError.
                subscriber.onCompleted();
            }

        }).compose(RxJavaUtils.<EmailContentWrapper>applyDefaultSchedulers()).subscribe(new Subscriber<EmailContentWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors end here as a log line, so beyond the earlier id callback the caller
                // hears nothing about the outcome.
                if (e != null) {
                    Log.e("EmailComponent", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onNext(EmailContentWrapper emailContent) {
            }
        });
    }

    @Override
    public void sendEmail(final AssociateEmailContent emailContent) {
        // A null email is ignored without logging.
        if (emailContent == null) {
            return;
        }

        // doOnError sits before the scheduler composition, so every onError path below, the
        // contact-update failure included, triggers onSendFailed before the error reaches the
        // subscriber.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
                                                        @Override
                                                        public void call(Subscriber<? super Void> subscriber) {
                                                            try {
                                                                // The send time is reset to the server clock on each
                                                                // call, before the first save, so the stored row
                                                                // carries the new time.
                                                                emailContent.setSendTimeMillis(DateUtils2.serverNow());
                                                                // 保存EmailContent
                                                                saveEmailContent(emailContent);
                                                                // 更新联系人缓存
                                                                if (!EmailComponentFactory.getInstance().getContactService().updateLastMailInfo(emailContent)) {
                                                                    subscriber.onError(new EmailException("EmailForwardBusiness, sendEmail -> updateContactWithEmailContent failed"));
                                                                    return;
                                                                }
                                                                // 获取转发的内容并发送邮件
                                                                if (TextUtils.isEmpty(emailContent.getEmailContent())) {
                                                                    // Reads back the record written by saveForwardEntity
                                                                    // under the same local id; its JSON has the shape
                                                                    // {"messages":[...]}, and the array is taken as a
                                                                    // string and parsed into messages.
                                                                    EmailForwardEntity forwardEntity = EmailDataServiceFactory.getInstance().getEmailForwardDbService().getForwardEntity(emailContent.getLocalEmailId());
                                                                    JSONObject contentJson = new JSONObject(forwardEntity.getForwardContents());
                                                                    List<BaseMessage> messages = MessageParser.parseMessages(contentJson.optString("messages"));
                                                                    if (ParamUtils.isListEmpty(messages)) {
                                                                        subscriber.onError(new EmailException("EmailForwardBusiness, parserForwardContents result is empty"));
                                                                        return;
                                                                    }
                                                                    String forwardHtml = buildForwardHtml(emailContent, messages);
                                                                    // Saved a second time because the first save ran
                                                                    // before the body existed; this one stores the
                                                                    // generated HTML.
                                                                    emailContent.setEmailContent(forwardHtml);
                                                                    // 更新邮件内容实体
                                                                    saveEmailContent(emailContent);
                                                                }

                                                                // 更新邮件里面xml 同步服务器
                                                                if (TextUtils.isEmpty(emailContent.getRid())) {
                                                                    String rid = EmailDataServiceFactory.getInstance().getEmailForwardHttpService().createEmailForwardResrouce(emailContent.getLocalEmailId());
                                                                    emailContent.setRid(rid);
                                                                }
                                                                emailContent.setResourceContent(emailContent.toXml());
                                                                EmailComponentFactory.getInstance().getSyncService().sendDraft(emailContent);
                                                            } catch (JSONException | EmailException e) {
                                                                subscriber.onError(e);
                                                            }
                                                        }
                                                    }
        ).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSendFailed(emailContent);
            }
        }).compose(RxJavaUtils.<Void>applyDefaultSchedulers()));

    }

    @Override
    public Observable<EmailForwardEntity> getForwardEntity2(final String localEmailId) {
        // Each subscription performs a fresh database read; no scheduler is applied, so the read
        // runs on the subscribing thread unless the caller adds one.
        return Observable.create(new Observable.OnSubscribe<EmailForwardEntity>() {
            @Override
            public void call(Subscriber<? super EmailForwardEntity> subscriber) {
                subscriber.onNext(EmailDataServiceFactory.getInstance().getEmailForwardDbService().getForwardEntity(localEmailId));
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<EmailContentWrapper> observeEmails() {
        // asObservable hides the subject, so callers can listen but cannot push emails into it.
        return mContentSubject.asObservable();
    }

    /**
     * 发送失败
     */
    private void onSendFailed(EmailContentWrapper emailContent) {
        // 移除无用的LocalId
        StringSetStore.getInstance().remove(emailContent.getLocalEmailId());
        // The failed status is persisted; a save error is only logged so the update notification
        // below still goes out.
        emailContent.setStatus(EmailContentStatus.SEND_FAIL.getValue());
        try {
            saveEmailContent(emailContent);
        } catch (EmailException e) {
            Log.e("EmailForwardBusiness", "doOnError: " + e);
        }
        // Listeners are notified whether or not the save above succeeded.
        EmailComponentFactory.getInstance().getSyncService().notifyEmailUpdated(emailContent);
    }

    /**
     * 保存emailContent到数据库
     */
    private void saveEmailContent(final EmailContentWrapper emailContent) throws EmailException {
        // save entity
        if (!EmailDataServiceFactory.getInstance().getEmailContentDbService().saveOrUpdateEmaiContent(new ArrayList<EmailContentEntity>() {
            {
                // The save API takes a list, so the single entity is wrapped in one; a false
                // result becomes an EmailException that callers route into their failure handling.
                add(emailContent.getEntity());
            }
        })) {
            throw new EmailException("EmailForwardBusiness, saveEmailContent2Db failed");
        }
    }

    /**
     * 保存转发的消息列表
     */
    private void saveForwardEntity(String localEmailId, List<BaseMessage> messages) throws EmailException {
        // sendForwardEmail rejects an empty list up front, so on that path contents is always set;
        // null would remain only for an empty list.
        String contents = null;
        try {
            contents = packForwardContents(messages);
        } catch (ResourceException e) {
            Log.e("EmailComponent", "EmailForwardBusiness, packForwardContents2Json error: " + e);
            // Both conversion failures are wrapped in EmailException so the caller's single catch
            // handles them.
            throw new EmailException(e);
        } catch (JSONException e) {
            throw new EmailException("EmailForwardBusiness, packForwardContents2Json error: " + e);
        }

        EmailForwardEntity forwardEntity = new EmailForwardEntity(localEmailId, contents);
        // The record is keyed by the local email id, the key sendEmail later uses to read it back.
        if (!EmailDataServiceFactory.getInstance().getEmailForwardDbService().saveOrUpdateForwardContent(forwardEntity)) {
            throw new EmailException("EmailForwardBusiness, saveOrUpdateForwardContent failed");
        }

    }

    /**
     * 转发消息body
     */
    private String buildForwardHtml(EmailContentWrapper emailContent, List<BaseMessage> messages) throws EmailException {
        EmailHtmlBuilder builder = new EmailHtmlBuilder();
        // 1.拼标题部分
        StringBuilder greeting = new StringBuilder().append("Dear:");
        // The header pairs a fixed greeting with the email theme.
        builder.appendContentHeader(greeting.toString(), emailContent.getTheme());
        // 2.拼消息内容部分
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage message = messages.get(i);

            // 2.1添加时间戳
            boolean shouldAddTime = i == 0 ? true : DateUtils2.isDifferentDay((messages.get(i - 1).getTime() >> 32) * 1000L, (message.getTime() >> 32) * 1000L);
            if (shouldAddTime) {
                builder.appendTimeDivider((message.getTime() >> 32) * 1000L);
            }

            // 2.2添加发件人条目
            CharSequence senderName = ContactCacheManager.getInstance().
                    getDisplayNameExceptKey(message.getPrivacy(), message.getSender())
                    .toBlocking().first();
            // Sender names come from a blocking cache lookup; one empty name aborts the whole
            // body, which fails the send.
            if (TextUtils.isEmpty(senderName)) {
                throw new EmailException("EmailForwardBusiness, doHtmlContentCreate error: senderName is empty");
            }

            // Each raw content is passed through ContentUploader; a message whose returned first
            // value is empty is left out of the body without error.
            StringPair contentPair = ContentUploader.uploadContent(message.getRawContent(), null);
            if (!TextUtils.isEmpty(contentPair.first)) {
                builder.appendContentItem(senderName.toString(), DateUtils2.formatClock((message.getTime() >> 32) * 1000L), contentPair.first);
            }
        }
        // 3.添加签名
        CharSequence signature = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, EmailBizCmpConfig.getInstance().getUserID()).toBlocking().first();

        // The signature is the display name for the current user id from EmailBizCmpConfig,
        // fetched with the same blocking lookup as sender names.
        builder.appendSignature(signature.toString());
        String content = builder.build();
        return content;
    }

    /**
     * 转发消息内容打包成json格式
     */
    private String packForwardContents(List<BaseMessage> messages) throws ResourceException, JSONException {
        // Null or empty input yields null, not an empty JSON object.
        if (ParamUtils.isListEmpty(messages)) {
            return null;
        }
        // 1. 把ArrayList转化成JsonArray
        String messagesStr = ClientResourceUtils.turnObjectToJsonParams(messages);
        // The serialized list is parsed back into a JSONArray so it nests as a real array under
        // the key, giving {"messages":[...]} rather than a quoted string.
        JSONArray messagesArray = new JSONArray(messagesStr);

        // 2. 放入JsonObject的key中
        JSONObject contentsObject = new JSONObject();
        contentsObject.put("messages", messagesArray);

        // 3. JsonObject转成字符串放入数据库
        return contentsObject.toString();

    }
}
