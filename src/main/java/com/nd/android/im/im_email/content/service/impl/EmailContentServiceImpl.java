/*
 * Keeps each mailbox's email list in a local database in step with the server, and sends drafts
 * while reporting progress through two PublishSubjects. List reads go through loadLocalEmails,
 * which reads pages of 20 from the DB service and sorts them. Server reads save each page to the
 * DB before returning it as wrappers. Sending sets an email to SEND_SENDING and keeps its local ID
 * in the shared StringSetStore while the send is in flight. It then posts the email, writes the
 * final status and pushes every status change to emailSubject. observeLatestEmails reads that same
 * store to turn SEND_SENDING rows that are no longer tracked into SEND_FAIL.
 */
package com.nd.android.im.im_email.content.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.attachment.content.ContentUploader;
import com.nd.android.im.im_email.attachment.model.StringPair;
import com.nd.android.im.im_email.cache2.StringSetStore;
import com.nd.android.im.im_email.convert.MessageBuilder;
import com.nd.android.im.im_email.draft.MessageDraft;
import com.nd.android.im.im_email.mapper.EmailContentMapper;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailContentService;
import com.nd.android.im.im_email.content.service.EmailIdCallback;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentStatus;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailListDirection;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailListOrder;
import com.nd.android.im.im_email.sdk.dataService.content.db.entity.EmailContentEntity;
import com.nd.android.im.im_email.sdk.dataService.content.db.service.IEmailContentDbService;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailContentModel;
import com.nd.android.im.im_email.sdk.dataService.content.http.model.EmailSendParams;
import com.nd.android.im.im_email.sdk.dataService.content.http.service.IEmailContentHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class EmailContentServiceImpl implements EmailContentService {

    /**
     * Carries every email whose status or content changed; notifyEmailUpdated feeds it and
     * observeNewEmails exposes it. As a PublishSubject it delivers only events sent after a
     * subscriber joins.
     */
    private PublishSubject<EmailContentWrapper> emailSubject = PublishSubject.create();
    /**
     * Carries received email IDs from notifyEmailReceived to observeReceivedEmailIds, which
     * throttles them.
     */
    private PublishSubject<String> emailIdSubject = PublishSubject.create();

    /**
     * Nothing here calls subscribeOn, so the work runs on whichever scheduler the subscriber
     * picks. With no stored emails, the newest server page is fetched and emitted once, and a
     * fetch error ends the stream with onError. Otherwise the stored list is emitted first, stale
     * sends are marked failed and a sync runs. The list is read again and emitted a second time
     * only if the sync returned rows. Sync errors are only logged, so onCompleted still follows.
     */
    @Override
    public Observable<List<EmailContentWrapper>> observeLatestEmails(final String mailbox) {
        return Observable.create(new Observable.OnSubscribe<List<EmailContentWrapper>>() {
            @Override
            public void call(Subscriber<? super List<EmailContentWrapper>> subscriber) {
                List<EmailContentWrapper> allList = loadLocalEmailsAfter(mailbox);
                if (ParamUtils.isListEmpty(allList)) {
                    try {
                        allList = fetchLatestFromServer(mailbox);
                        subscriber.onNext(allList);
                    } catch (EmailException e) {
                        String errStr = "EmailContentBusiness, getLatestEmailList -> getLatesEmailListFromServer error: " + e;
                        Log.e("EmailComponent", errStr);
                        subscriber.onError(e);
                        return;
                    }
                } else {
                    subscriber.onNext(allList);

                    // 将所有状态为sending，但是上下文中没标识的邮件全部修改为failed
                    List<EmailContentEntity> updateStatusList = new ArrayList<>();
                    for (EmailContentWrapper content : allList) {
                        // A SEND_SENDING email whose local ID is not in StringSetStore has no
                        // tracked send in flight. It is marked SEND_FAIL in the DB and also in the
                        // wrapper that was already emitted, so the subscriber's list changes too.
                        if (EmailContentStatus.SEND_SENDING == content.getStatus() &&
                                !StringSetStore.getInstance().contains(content.getLocalEmailId())) {
                            content.setStatus(EmailContentStatus.SEND_FAIL.getValue());
                            updateStatusList.add(content.getEntity());
                        }
                    }
                    if (!ParamUtils.isListEmpty(updateStatusList)) {
                        dbService().saveOrUpdateEmaiContent(updateStatusList);
                    }

                    // 与服务器做一次同步，拉取差异的新邮件
                    String lastMailId = dbService().getLatestMailId(mailbox);
                    List<EmailContentWrapper> syncList = null;
                    try {
                        if (TextUtils.isEmpty(lastMailId)) {
                            syncList = fetchLatestFromServer(mailbox);
                        } else {
                            syncList = loadEmails(mailbox, lastMailId);
                        }
                    } catch (EmailException e) {
                        Log.e("EmailComponent", "EmailContentBusiness, sync list error: " + e);
                    }

                    // 同步到新数据时，重新从本地读取列表并抛出
                    if (!ParamUtils.isListEmpty(syncList)) {
                        subscriber.onNext(loadLocalEmailsAfter(mailbox));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Reads up to 20 stored emails of the mailbox with DIRECTION_GT from an empty starting ID,
     * sorted by the wrappers' natural order.
     */
    public List<EmailContentWrapper> loadLocalEmailsAfter(String mailbox) {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        List<EmailContentWrapper> allList = loadLocalEmails(language, mailbox, "",
                EmailListDirection.DIRECTION_GT);
        return allList;
    }

    /**
     * Asks the server for 20 emails in ORDER_DESC from an empty ID and saves them. It then sorts
     * them by the wrappers' natural order so callers get the same order as local reads. Returns
     * null when the DB save fails.
     */
    public List<EmailContentWrapper> fetchLatestFromServer(final String mailbox) throws EmailException {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        List<EmailContentWrapper> list = this.fetchEmailsFromServer(language, mailbox, "", 20,
                EmailListDirection.DIRECTION_GT, EmailListOrder.ORDER_DESC);

        if (!ParamUtils.isListEmpty(list)) {
            Collections.sort(list);
        }
        return list;
    }

    @Override
    public List<EmailContentWrapper> loadEmails(String mailbox, String emailId) throws EmailException {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        List<EmailContentEntity> list = new ArrayList<>();
        String maxEmailId = emailId;
        while (true) {
            // ORDER_ASC makes each page run from oldest to newest after the cursor, so the last
            // entity is the newest and serves as the next cursor.
            List<EmailContentModel> models = httpService().getEmailList(mailbox, maxEmailId, 20, EmailListDirection.DIRECTION_GT.getValue(),
                    EmailListOrder.ORDER_ASC.getValue());
            if (models == null || models.size() <= 0) {
                break;
            }

            List<EmailContentEntity> entities = saveFetchedEmails(models, mailbox, language);
            // A failed save returns null from saveFetchedEmails, which stops paging here.
            if (ParamUtils.isListEmpty(entities)) {
                break;
            }
            list.addAll(entities);

            // A page shorter than 20 means the server has no newer emails left, so no further
            // request is made.
            if (models.size() < 20) {
                break;
            }

            EmailContentEntity lastEmail = entities.get(entities.size() - 1);
            if (lastEmail != null) {
                maxEmailId = lastEmail.getEmailId();
            }
            if (TextUtils.isEmpty(maxEmailId)) {
                break;
            }
        }
        return EmailContentMapper.toMessages(list);
    }

    @Override
    public Observable<List<EmailContentWrapper>> observeHistoryEmails(final String mailbox, final String mailId, final String emailId) {
        final String language = ClientResourceUtils.getAppMafAcceptLanguage();
        return Observable.create(new Observable.OnSubscribe<List<EmailContentWrapper>>() {
            @Override
            public void call(Subscriber<? super List<EmailContentWrapper>> subscriber) {
                List<EmailContentWrapper> allList = loadLocalEmails(language, mailbox, emailId, EmailListDirection.DIRECTION_LT);
                if (allList == null) {
                    allList = new ArrayList<>();
                }

                int needCount = 20;
                String listEmailId = null;
                if (!ParamUtils.isListEmpty(allList)) {
                    // For example, 15 stored emails leave needCount at 5, so only 5 are requested.
                    // 20 stored emails give 0, and the stored list is emitted without any request.
                    needCount = 20 - allList.size();
                    for (int i = 0; i < allList.size(); i++) {
                        EmailContentWrapper model = allList.get(i);
                        if (!TextUtils.isEmpty(model.getEmailId())) {
                            listEmailId = model.getEmailId();
                            break;
                        }
                    }
                } else {
                    listEmailId = mailId;
                }
                if (needCount <= 0) {
                    subscriber.onNext(allList);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    List<EmailContentWrapper> list;
                    if (TextUtils.isEmpty(listEmailId)) {
                        list = fetchEmailsFromServer(language, mailbox, "", needCount, EmailListDirection.DIRECTION_GT, EmailListOrder.ORDER_ASC);
                    } else {
                        list = fetchEmailsFromServer(language, mailbox, listEmailId, needCount, EmailListDirection.DIRECTION_LT, EmailListOrder.ORDER_DESC);
                    }
                    if (!ParamUtils.isListEmpty(list)) {
                        if (allList.size() > 0) {
                            // Server rows go ahead of the stored ones; the final sort below sets
                            // the real order either way.
                            allList.addAll(0, list);
                        } else {
                            allList.addAll(list);
                        }
                    }
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailContentBusiness, getHistoryEmailList -> getEmailListFromServer error: " + e);
                }

                // The HashSet drops duplicates between stored and fetched rows using the wrapper's
                // equals and hashCode. It also loses order, which is why the list is sorted again.
                ArrayList<EmailContentWrapper> resultList = new ArrayList<EmailContentWrapper>(new HashSet(allList));
                Collections.sort(resultList);
                subscriber.onNext(resultList);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void sendDraft(final EmailContentWrapper email) {
        if (email == null) {
            Log.e("EmailComponent", "EmailContentBusiness, sendEmail: emailContent cannot null");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // 1 将发送中的状态写入本地DB
                    updateEmailStatus(email, EmailContentStatus.SEND_SENDING);

                } catch (EmailException e) {
                    subscriber.onError(e);
                    return;
                }

                // The ID stays in StringSetStore while the send is in flight, which stops
                // observeLatestEmails from marking this SEND_SENDING email as failed.
                StringSetStore.getInstance().add(email.getLocalEmailId());
                notifyEmailUpdated(email);

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                EmailComponentFactory.getInstance().getContactService().updateLastMailInfo(email);
                // A non-empty emailContent is taken as ready to send, so the upload step is
                // skipped.
                if (!TextUtils.isEmpty(email.getEmailContent())) {
                    return true;
                } else {
                    // 2 更新本地邮件为真实有效的数据
                    return replaceWithRealContent(email);
                }
            }
        }).map(new Func1<Boolean, Void>() {
            @Override
            public Void call(Boolean aBoolean) {
                EmailContentStatus finalStatus;
                if (aBoolean) {
                    // 3 调用网络请求发送邮件
                    EmailSendParams params = EmailContentMapper.toSendParams(email.getEntity());
                    // A null params result ends the step without writing a final status. The email
                    // then keeps SEND_SENDING in the DB, and once onNext removes its ID,
                    // observeLatestEmails will mark it failed.
                    if (params == null) {
                        return null;
                    }

                    try {
                        httpService().sendEmail(params);

                        // 4 更新本地邮件为发送成功
                        finalStatus = EmailContentStatus.SEND_SUCCESS;

                    } catch (EmailException e) {
                        // 4 更新本地邮件为发送失败
                        finalStatus = EmailContentStatus.SEND_FAIL;
                        Log.e("EmailComponent", "EmailContentBusiness, sendEmail: send to server failed+ " + email.getLocalEmailId());
                    }
                } else {
                    // 4 更新本地邮件为发送失败
                    finalStatus = EmailContentStatus.SEND_FAIL;
                }

                try {
                    updateEmailStatus(email, finalStatus);
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailContentBusiness, sendEmail: save status to db failed+ " + e);
                }
                notifyEmailUpdated(email);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                RxJavaUtils.doUnsubscribe(this);
            }

            @Override
            public void onError(Throwable e) {
                // Removes the ID from the store first so the email is no longer treated as in
                // flight, then tries to save SEND_FAIL.
                StringSetStore.getInstance().remove(email.getLocalEmailId());
                try {
                    updateEmailStatus(email, EmailContentStatus.SEND_FAIL);
                } catch (EmailException e1) {
                    Log.e("EmailComponent", "EmailContentBusiness, sendEmail onError: save status to db failed+ " + e);
                }
                notifyEmailUpdated(email);
                RxJavaUtils.doUnsubscribe(this);
            }

            @Override
            public void onNext(Void aVoid) {
                // Reached once the chain finishes, after a successful send or a caught failure;
                // releasing the ID here ends tracking before onCompleted.
                StringSetStore.getInstance().remove(email.getLocalEmailId());
            }
        });
    }

    @Override
    public void sendDraftWithCallback(final MessageDraft messageDraft, final EmailIdCallback callback) {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<EmailContentWrapper>() {
            @Override
            public void call(Subscriber<? super EmailContentWrapper> subscriber) {
                EmailContentWrapper message = MessageBuilder.buildDraftMessage(messageDraft);
                if (callback != null) {
                    callback.onEmailId(message.getLocalEmailId());
                }
                subscriber.onNext(message);
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<EmailContentWrapper>() {
            @Override
            public void call(EmailContentWrapper message) {
                sendDraft(message);
            }
        }).compose(RxJavaUtils.<EmailContentWrapper>applyDefaultSchedulers()));
    }

    @Override
    public void sendDraft(MessageDraft messageDraft) {
        sendDraftWithCallback(messageDraft, null);
    }

    /**
     * The status is set on the wrapper before saving, so the in-memory status changes even when
     * the save throws.
     */
    private void updateEmailStatus(EmailContentWrapper email, EmailContentStatus finalStatus) throws EmailException {
        email.setStatus(finalStatus.getValue());
        saveEmailToDb(email);
    }

    /**
     * Body and text both start from the resource content. ContentUploader's pair replaces them,
     * and when it returns null both fields keep that resource content. Returns false when an
     * EmailException is thrown, which makes sendDraft save SEND_FAIL without posting.
     */
    private boolean replaceWithRealContent(EmailContentWrapper email) {
        try {
            // 处理邮件中的资源内容，得到替换后的正文与资源内容
            String body = email.getResourceContent();
            String text = email.getResourceContent();
            StringPair pair = ContentUploader.uploadContent(body, text);
            if (pair != null) {
                body = pair.first;
                text = pair.second;
            }
            // 更新DB中的内容
            email.setEmailContent(body);
            email.setResourceContent(text);
            saveEmailToDb(email);
        } catch (EmailException e) {
            Log.e("EmailComponent", "EmailContentBusiness, replace2RealContent: check image file error: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Wraps the single entity for the batch save call and turns a false result into EmailException
     * so callers handle it like other failures.
     */
    private void saveEmailToDb(final EmailContentWrapper email) throws EmailException {
        List<EmailContentEntity> entities = new ArrayList<EmailContentEntity>() {{
            add(email.getEntity());
        }};
        boolean result = EmailDataServiceFactory.getInstance().getEmailContentDbService().saveOrUpdateEmaiContent(entities);
        if (!result) {
            throw new EmailException("EmailContentBusiness, saveEmailContent2Db failed");
        }
    }

    /**
     * Reads up to 20 entities for the language and mailbox from emailId in the given direction,
     * then maps them and sorts them by the wrappers' natural order.
     */
    private List<EmailContentWrapper> loadLocalEmails(String language, String mailbox, String emailId, EmailListDirection direction) {
        List<EmailContentEntity> contentEntities = dbService().getEmailContentList(language, mailbox, emailId, 20, direction);
        List<EmailContentWrapper> allList = EmailContentMapper.toMessages(contentEntities);

        if (!ParamUtils.isListEmpty(allList)) {
            Collections.sort(allList);
        }
        return allList;
    }

    /**
     * Fetches a single page, unlike loadEmails. HTTP errors propagate as EmailException, while a
     * failed DB save returns null instead of throwing.
     */
    private List<EmailContentWrapper> fetchEmailsFromServer(String language, String mailbox, String emailId, int count,
                                                            EmailListDirection direction, EmailListOrder order) throws EmailException {
        List<EmailContentModel> models = httpService().getEmailList(mailbox, emailId, count, direction.getValue(), order.getValue());
        List<EmailContentEntity> entities = EmailContentMapper.toEntities(models, mailbox, language);
        boolean result = dbService().saveOrUpdateEmaiContent(entities);
        return result ? EmailContentMapper.toMessages(entities) : null;
    }

    /**
     * Returns the saved entities, or null when the batch save fails.
     */
    private List<EmailContentEntity> saveFetchedEmails(List<EmailContentModel> models, String mailbox, String language) {
        List<EmailContentEntity> entities = EmailContentMapper.toEntities(models, mailbox, language);
        boolean result = dbService().saveOrUpdateEmaiContent(entities);
        return result ? entities : null;
    }

    @Override
    public Observable<EmailContentWrapper> observeNewEmails() {
        // delay without a scheduler emits on RxJava's computation scheduler, so subscribers
        // receive updates 300 ms later on that thread.
        return emailSubject.asObservable().delay(300, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<String> observeReceivedEmailIds() {
        // throttleLast keeps only the last ID in each one-second window, so a burst of arrivals
        // from any mailboxes reaches subscribers as one ID per window.
        return emailIdSubject.asObservable().throttleLast(1, TimeUnit.SECONDS).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w("EmailComponent", "mEmailReceivedSubject, error: " + throwable);
            }
        });
    }

    @Override
    public void notifyEmailReceived(String emailId) {
        // Null or empty IDs are dropped before reaching the subject.
        if (!TextUtils.isEmpty(emailId)) {
            emailIdSubject.onNext(emailId);
        }
    }

    @Override
    public void notifyEmailUpdated(EmailContentWrapper emailContentWrapper) {
        // sendDraft calls this after each status write, so subscribers see SEND_SENDING and then
        // the final status.
        emailSubject.onNext(emailContentWrapper);
    }

    /**
     * Looked up from the factory on each call rather than kept in a field.
     */
    private IEmailContentHttpService httpService() {
        return EmailDataServiceFactory.getInstance().getEmailContentHttpService();
    }

    private IEmailContentDbService dbService() {
        return EmailDataServiceFactory.getInstance().getEmailContentDbService();
    }
}
