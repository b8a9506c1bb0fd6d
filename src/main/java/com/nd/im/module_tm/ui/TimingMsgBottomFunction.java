/*
 * Shows a badge with the number of timing tasks for one conversation on top of the chat bottom-bar
 * icon, and opens the timing message list when the icon is clicked. The conversation id and owner
 * id arrive through onConversationInited. addSelfToParentView inflates the badge only if both ids
 * are already set, and it watches the host layout's attach state. The count stream starts once the
 * ids are set and the layout is attached, whichever happens last, and stops on detach.
 * loadTaskCount emits an initial count and then a fresh count after each relevant task change.
 * Results are delivered on the main thread to updateCount.
 */
package com.nd.im.module_tm.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.TaskChangeEvent;
import com.nd.im.module_tm.sdk.common.TaskChangeType;
import com.nd.im.module_tm.sdk.event.TaskChangeBus;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.ui.view.activity.TmMessageListActivity;
import com.nd.module_im.common.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 定时消息icon
 */
public class TimingMsgBottomFunction implements IBottomFunction {
    /**
     * Empty until onConversationInited runs; while this or ownerId is empty, isConversationReady
     * is false and no subscription or badge is created.
     */
    private String conversationId = "";
    private String ownerId = "";
    /**
     * Both badge views stay null until addSelfToParentView inflates them, so updateCount does
     * nothing before that.
     */
    private     TextView countView = null;
    private     FrameLayout countLayout = null;
    /**
     * Non-null while a count stream is live; subscribeCount checks it so that a second attach or
     * init does not start a duplicate stream.
     */
    private Subscription subscription = null;
    private Observable<TaskChangeType> changesObservable = null;
    private int unreadCount = 0;
    /**
     * Set by the attach listener; lets onConversationInited start the stream when the ids arrive
     * after the layout was already attached.
     */
    private boolean attachedToWindow = false;
    private boolean isGroupChat = false;
    private boolean isPrivateChat = false;

    public TimingMsgBottomFunction(boolean isGroupChat, boolean isPrivateChat) {
        this.isGroupChat = isGroupChat;
        this.isPrivateChat = isPrivateChat;
    }

    /**
     * isPrivateChat keeps its field default of false, so both chat flags are false for instances
     * built this way.
     */
    public TimingMsgBottomFunction() {
        isGroupChat = false;
    }

    @Override
    public String getServerConfigCode() {
        return "timermessage";
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.tm_msg_icon_lable);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_timingmsg;
    }

    /**
     * s is stored as the conversation id and s1 as the owner id; subscribeCount rechecks that both
     * are non-empty.
     */
    @Override
    public void onConversationInited(String s, String s1) {
        conversationId = s;
        ownerId = s1;
        if (attachedToWindow) {
            subscribeCount();
        }
    }

    @Override
    public void onClick(Context context) {
        if (isConversationReady()) {
            TmMessageListActivity.start(context, ownerId, conversationId, isGroupChat, isPrivateChat);
        } else {
            CommonUtils.displayToast(context, R.string.tm_message_conv_uninited);
        }
    }

    /**
     * Synchronized with unsubscribeCount so the null check and the assignment of subscription
     * cannot interleave with a teardown. If the first loadTaskCount stream errors,
     * onErrorResumeNext subscribes to a new one once; an error from that second stream reaches
     * onError, which hides the badge by setting the count to 0. Work runs on the io scheduler, and
     * results are observed on the main thread because updateCount touches views.
     */
    private synchronized void subscribeCount() {
        if (subscription == null && isConversationReady()) {
            LogUtils2.debug("timing", "initSubscription");
            subscription = loadTaskCount()
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Integer>>() {
                        @Override
                        public Observable<? extends Integer> call(Throwable error) {
                            return loadTaskCount();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // 不处理
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                            unreadCount = 0;
                            updateCount(unreadCount);
                        }

                        @Override
                        public void onNext(Integer count) {
                            unreadCount = count;
                            LogUtils2.debug("bottom", "refresh:" + count);
                            updateCount(unreadCount);
                        }
                    });
        }
    }

    /**
     * Clearing the field lets a later attach call subscribeCount and build a fresh stream.
     */
    private synchronized void unsubscribeCount() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    /**
     * Merges one immediate count query with a stream of change events. Only CREATED, DELETED and
     * REFRESHLIST events pass the filter. debounce waits for one quiet second and keeps only the
     * latest event, so three CREATED events 200 ms apart cause a single getTasksCount call about
     * one second after the third. Each surviving event is flatMapped into a new count query for
     * the current conversationId.
     */
    private Observable<Integer> loadTaskCount() {
        return Observable.merge(TaskManager.INSTANCE.getTasksCount(conversationId),
                TaskChangeBus.INSTANCE.observeChanges().filter(new Func1<TaskChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TaskChangeEvent event) {
                        return isRelevant(event);
                    }

                    public Boolean isRelevant(TaskChangeEvent event) {
                        LogUtils2.debug("timing", "result:" + event.getType().toString());
                        return event.getType() == TaskChangeType.CREATED ||
                                event.getType() == TaskChangeType.DELETED ||
                                event.getType() == TaskChangeType.REFRESHLIST;
                    }
                })
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<TaskChangeEvent, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(TaskChangeEvent event) {
                                return toTasksCount(event);
                            }

                            public Observable<Integer> toTasksCount(TaskChangeEvent event) {
                                LogUtils2.debug("timing", "getTasksCount:" + event.getType().toString());
                                return TaskManager.INSTANCE.getTasksCount(conversationId);
                            }
                        })
        );
    }

    /**
     * Example: a count of 3 sets the text "3" and shows the badge. A count of 0 or below hides the
     * badge with INVISIBLE and leaves the old text in place.
     */
    private void updateCount(Integer unreadCount) {
        if (countLayout != null && countView != null) {
            if (unreadCount <= 0) {
                countLayout.setVisibility(View.INVISIBLE);
            } else {
                countView.setText("" + unreadCount);
                countLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isConversationReady() {
        return !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(ownerId);
    }

    /**
     * Returns without adding anything when the context or layout is null or the ids are missing,
     * so onConversationInited must run before this call for the badge to exist. The attach
     * listener goes on relativeLayout, but the badge itself is added to relativeLayoutParent at
     * its top-right corner. The badge starts hidden with empty text until the first count arrives.
     */
    @Override
    public void addSelfToParentView(Context context, final RelativeLayout relativeLayout, RelativeLayout relativeLayoutParent) {
        if (context == null || relativeLayout == null || !isConversationReady()) {
            return;
        }

        countLayout = (FrameLayout) View.inflate(context, R.layout.tm_tip_count, null);
        if (countLayout != null) {
            relativeLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    attachedToWindow = true;
                    LogUtils2.debug("timing", "onViewAttachedToWindow");
                    if (isConversationReady()) {
                        subscribeCount();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    attachedToWindow = false;
                    LogUtils2.debug("timing", "onViewDetachedFromWindow");
                    unsubscribeCount();
                }
            });

            countView = (TextView) countLayout.findViewById(R.id.tvTipCount);
            countView.setText("");
            countLayout.setVisibility(View.INVISIBLE);

            // add to before view
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayoutParent.addView(countLayout, params);
        }
    }
}
