/*
 * Feeds one contact's email list to a ContentView. The constructor subscribes to newly sent emails
 * and to received-email events. loadLatestEmails shows the first list. loadHistoryEmails fetches
 * older pages anchored on the view's getKeyword and getFolderId values. A received-email event for
 * this account runs loadNewerEmails. That method fetches mail newer than the highest locally
 * stored id, merges it with the view's list, removes duplicates, sorts, and hands the result to
 * view.removeEmails. Each flow keeps its own Subscription. release cancels all five and clears the
 * view, and every callback checks the view first.
 */
package com.nd.android.im.im_email.ui.content.presenter.redirect;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailContentService;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.android.im.im_email.ui.content.contract.ContentView;
import com.nd.android.im.im_email.ui.content.presenter.ContentListPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 邮件详情列表的显示及逻辑，如发送邮件、接收新邮件、加载历史记录等
 */
public class ContentListPresenterImpl implements ContentListPresenter {

    /**
     * Cleared by release. Every callback tests it before use, so late emissions do nothing.
     */
    private ContentView view;
    /**
     * Compared ignoring case against sent emails, but with exact case against received-email
     * events.
     */
    private String emailAccount;

    private Subscription historySubscription;
    private Subscription latestSubscription;
    private Subscription sendSubscription;
    private Subscription refreshSubscription;
    private Subscription loadSubscription;

    public ContentListPresenterImpl(@NonNull ContentView view, String emailAccount) {
        this.view = view;
        this.emailAccount = emailAccount;

        subscribeSendEvents();
        subscribeRefresh();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 订阅有新邮件发出的事件，一旦发出则在界面中显示
     */
    private void subscribeSendEvents() {
        // Only one send-event subscription exists per presenter.
        if (RxJavaUtils.isSubscribed(sendSubscription)) {
            return;
        }

        sendSubscription = getEmailService()
                .observeNewEmails()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<EmailContentWrapper>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(EmailContentWrapper emailContentWrapper) {
                        onSendEvent(emailContentWrapper);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("EmailComponent", "EmailContentListPresenterImpl initEmailSendSub error :  " + throwable);
                    }

                    public void onSendEvent(EmailContentWrapper newEmail) {
                        if (view != null && newEmail != null && emailAccount.equalsIgnoreCase(newEmail.getContactMail())) {
                            view.showEmail(newEmail);
                        }
                    }
                });
    }

    /**
     * 订阅刷新事件
     */
    private void subscribeRefresh() {
        if (RxJavaUtils.isSubscribed(refreshSubscription)) {
            return;
        }

        // No scheduler is applied here, so onRefresh runs on whatever thread the service emits on.
        // loadNewerEmails sets up its own threading.
        refreshSubscription = getEmailService()
                .observeReceivedEmailIds()
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        onRefresh(s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void onRefresh(String contactEmail) {
                        //这个邮件联系人
                        if (!TextUtils.isEmpty(contactEmail) && contactEmail.equals(emailAccount)) {
                            loadNewerEmails();
                        }
                    }
                });
    }

    /**
     * 加载更新的邮件
     */
    private void loadNewerEmails() {
        // Cancels any load still in progress, so only the most recent refresh delivers a list.
        RxJavaUtils.doUnsubscribe(loadSubscription);
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<EmailContentWrapper>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<EmailContentWrapper>> subscriber) {
                fetchNewerEmails(subscriber);
            }

            public void fetchNewerEmails(Subscriber<? super List<EmailContentWrapper>> subscriber) {
                //在本地数据库中搜索最大的邮件ID
                String maxMailId = EmailDataServiceFactory.getInstance().getEmailContentDbService().getLatestMailId(emailAccount);

                try {
                    //加载新的邮件
                    List<EmailContentWrapper> newList = getEmailService().loadEmails(emailAccount, maxMailId);
                    if (!ParamUtils.isListEmpty(newList)) {
                        //去重
                        List<EmailContentWrapper> updateList = new ArrayList<>(new HashSet<>(newList));
                        //排序
                        Collections.sort(updateList);

                        //为了保持原来的地址还是，copy一次数据
                        subscriber.onNext(updateList);
                    }
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    // An EmailException goes to onError, which the subscriber below ignores.
                    subscriber.onError(e);

                }
            }
        }).map(new Func1<List<EmailContentWrapper>, List<EmailContentWrapper>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<EmailContentWrapper> call(List<EmailContentWrapper> updateList) {
                return mergeWithCurrent(updateList);
            }

            // Merges the new mail into the view's current list. For example, current [A, B] plus
            // update [B, C] becomes [A, B, B, C], then the set {A, B, C}, then sorted. Returns
            // null when the view has already been released.
            public List<EmailContentWrapper> mergeWithCurrent(List<EmailContentWrapper> updateList) {
                if (view != null) {
                    List<EmailContentWrapper> mergedList = new ArrayList<>();
                    List<EmailContentWrapper> currentList = view.getEmails();
                    if (!ParamUtils.isListEmpty(currentList)) {
                        mergedList.addAll(currentList);
                    }
                    mergedList.addAll(updateList);

                    //去重
                    mergedList = new ArrayList<>(new HashSet<>(mergedList));
                    //排序
                    Collections.sort(mergedList);
                    return mergedList;
                }
                return null;
            }
        })
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<List<EmailContentWrapper>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<EmailContentWrapper> emailContentWrapperList) {
                        onNewerEmails(emailContentWrapperList);
                    }

                    public void onNewerEmails(List<EmailContentWrapper> newList) {
                        if (view != null && ! ParamUtils.isListEmpty(newList)) {
                            //通过移除再加入的方式刷新
                            view.removeEmails(newList);
                        }
                    }
                });
    }


    /**
     * 加载最新的几条邮件
     */
    @Override
    public void loadLatestEmails() {
        // Ignored while a latest load is active or after release.
        if (RxJavaUtils.isSubscribed(latestSubscription) || view == null) {
            return;
        }

        latestSubscription = getEmailService()
                .observeLatestEmails(emailAccount)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<List<EmailContentWrapper>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(List<EmailContentWrapper> latestEmailList) {
                        onLatestEmails(latestEmailList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("EmailComponent", "EmailContentListPresenter, getLatestEmailList: onError + " + throwable);
                    }

                    public void onLatestEmails(List<EmailContentWrapper> latestEmailList) {
                        if (view != null) {
                            // Each emission from observeLatestEmails replaces the whole list shown
                            // by the view.
                            view.showEmails(latestEmailList);
                        }
                    }
                });
    }

    /**
     * 加载历史邮件（即拖到最上方时）
     */
    @Override
    public void loadHistoryEmails() {
        // Prevents overlapping history loads when the fragment's scroll listener fires repeatedly
        // at the top.
        if (RxJavaUtils.isSubscribed(historySubscription) || view == null) {
            return;
        }

        // The anchor values are read from the view once, at subscribe time. They come from the
        // email currently shown first: its email id and its send time.
        historySubscription = getEmailService()
                .observeHistoryEmails(emailAccount, view.getKeyword(), view.getFolderId())
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<List<EmailContentWrapper>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(List<EmailContentWrapper> historyEmailList) {
                        onHistoryEmails(historyEmailList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // In the fragment, this hides the footer and stops the top-scroll
                        // listener, which ends paging.
                        if (view != null) {
                            view.showError(throwable);
                        }
                        Log.e("EmailComponent", "EmailContentListPresenter, getHistoryEmailList: onError + " + throwable);
                    }

                    public void onHistoryEmails(List<EmailContentWrapper> historyEmailList) {
                        if (view != null) {
                            view.appendEmails(historyEmailList);
                        }
                    }
                });
    }

    /**
     * Looks up the sync service from the factory on every call.
     */
    private EmailContentService getEmailService() {
        return EmailComponentFactory.getInstance().getSyncService();
    }

    @Override
    public void release() {
        // All five subscriptions end before the view is cleared.
        RxJavaUtils.doUnsubscribe(latestSubscription);
        RxJavaUtils.doUnsubscribe(historySubscription);
        RxJavaUtils.doUnsubscribe(sendSubscription);
        RxJavaUtils.doUnsubscribe(refreshSubscription);
        RxJavaUtils.doUnsubscribe(loadSubscription);
        view = null;
    }
}
