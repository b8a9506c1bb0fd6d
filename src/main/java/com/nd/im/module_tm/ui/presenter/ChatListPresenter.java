/*
 * Builds or updates a task from the values the chat-list view exposes and hands it to TaskManager,
 * with the work subscribed on the io scheduler and results delivered on the Android main thread.
 * It also looks up a contact's display name through ContactCacheManager. start() and sendMessage()
 * share loadSubscription, so calling either cancels the one still running, while loadContact()
 * keeps its own nameSubscription. The callbacks that touch the view check it for null because
 * stop() cancels both subscriptions and clears view, after which late deliveries skip the view.
 */
package com.nd.im.module_tm.ui.presenter;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.task.TaskImpl;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.ui.contract.ChatListContract;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatListPresenter implements ChatListContract {

    /**
     * Set in the constructor and cleared by stop(); null means callbacks must leave the view
     * alone.
     */
    private ChatListContract.View2 view;
    /**
     * Shared by start() and sendMessage(), so it holds whichever of the two ran last.
     */
    private Subscription loadSubscription;
    /**
     * Written by loadContact() and set back to null by its own callbacks once the lookup ends.
     */
    private Subscription nameSubscription;

    public ChatListPresenter(@NonNull ChatListContract.View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Cancelling the earlier create or send first keeps two task operations from reporting
        // loading and results to the view at once.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (view != null) {
            view.showLoading();
        }
        // createMessage() is evaluated on the calling thread as soon as start() runs, so the view
        // must be attached at that moment; subscribeOn(io) and observeOn(mainThread) then govern
        // the subscription and the callbacks.
        loadSubscription = TaskManager.INSTANCE
                .createTask(createMessage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTask((Task) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e);
                        }

                    }

                    public void handleTask(Task task) {

                    }

                });
    }

    @Override
    public void sendMessage(Task task) {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // prepareMessage fills the object returned by task.copy(), not the task passed in by the
        // caller.
        Task filledTask = task.copy();
        if (view != null) {
            view.showLoading();
        }
        // Reuses loadSubscription, so a send cancels a start() still in flight and the reverse;
        // the loading, completion and error handling match start().
        loadSubscription = TaskManager.INSTANCE
                .updateTask(prepareMessage(filledTask))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTask((Task) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e);
                        }
                    }

                    public void handleTask(Task ta) {

                    }

                });
    }

    @Override
    public void loadContact(String session, String target) {
        if (nameSubscription != null && !nameSubscription.isUnsubscribed()) {
            nameSubscription.unsubscribe();
        }
        // The group check wins over the entity check. A group session resolves to GROUP whatever
        // the target. A non-group session whose target gives FILE_ASSISTANT resolves to AGENT, and
        // anything else resolves to USER.
        MessageEntity entity = MessageEntity.getType(target, false);
        ContactCacheType type = ContactCacheType.USER;
        if (ConversationUtils.isGroupConversation(session)) {
            type = ContactCacheType.GROUP;
        } else if (MessageEntity.FILE_ASSISTANT == entity) {
            type = ContactCacheType.AGENT;
        }
        // No subscribeOn or observeOn here, so the lookup and showContactName run on whatever
        // thread the cache observable emits on.
        nameSubscription = ContactCacheManager.getInstance()
                .getDisplayName(type, target)
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        nameSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        nameSubscription = null;
                    }

                    @Override
                    public void onNext(Object contactName) {
                        handleName((CharSequence) contactName);
                    }

                    public void handleName(CharSequence name) {
                        if (view != null) {
                            view.showContactName(name);
                        }
                    }
                });
    }

    /**
     * Creates a new TaskImpl from the view's session name, session id, source, members and type,
     * then passes getDisplayName() to setIsClock. It dereferences view without a check, so the
     * view must be attached.
     */
    private Task createMessage() {
        // Copying into a new ArrayList means the task does not hold the list object the view
        // returned.
        List<FileTask> work = new ArrayList<>();
        work.addAll(view.getMembers());
        TaskImpl task = new TaskImpl(view.getSessionName(),
                view.getSessionId(),
                view.getSource(),
                work,
                view.getType());
        task.setIsClock(view.getDisplayName());
        return task;
    }

    /**
     * Applies the same view values createMessage uses, but through setters: type to strategy,
     * session id to send time, source to callback, display name to setIsClock, and a fresh copy of
     * the members to messages.
     */
    private Task prepareMessage(Task task) {
        task.setStrategy(view.getType());
        task.setSendTime(view.getSessionId());
        task.setCallback(view.getSource());
        task.setIsClock(view.getDisplayName());
        List<FileTask> work = new ArrayList<>();
        work.addAll(view.getMembers());
        task.setMessages(work);
        return task;
    }


    /**
     * Cancels both subscriptions and drops the view so later callbacks skip it. start() and
     * sendMessage() dereference the view while building the task, so neither is called after this.
     */
    @Override
    public void stop() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (nameSubscription != null && !nameSubscription.isUnsubscribed()) {
            nameSubscription.unsubscribe();
        }
        view = null;
    }
}
