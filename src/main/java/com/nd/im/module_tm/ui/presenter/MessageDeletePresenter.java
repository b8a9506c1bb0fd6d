/*
 * Runs four message actions against TaskManager: delete by id, instant send, forward and recall.
 * The first three show a string resource through showMessage, run on the io scheduler and report
 * on the main thread. Each of them ends in a success callback (onDeleted or onSent) or an error
 * callback, followed by hideLoading. Each keeps its own subscription so they can run side by side.
 * recall runs in the background without telling the view anything, and release() cancels the three
 * tracked subscriptions and drops the view.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.attachment.BaseTask2;
import com.nd.im.module_tm.ui.contract.MessageDeleteContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class MessageDeletePresenter implements MessageDeleteContract {

    /**
     * Null after release(); each callback checks it before use.
     */
    private MessageDeleteContract.View2 view;
    /**
     * One subscription per action, so the three can be in flight at once; release() cancels
     * whichever are still active.
     */
    private Subscription deleteSubscription;
    private Subscription sendSubscription;
    private Subscription forwardSubscription;

    public MessageDeletePresenter(View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Deletes the task identified by cid and sid. On success the view gets onDeleted and then
     * hideLoading. On failure the stack trace is printed, and the view gets showError and then
     * hideLoading.
     */
    public void deleteMessage(String cid, long sid) {
        if (view != null) {
            view.showMessage(R.string.tm_message_list_delete_content);
        }
        deleteSubscription = TaskManager.INSTANCE.deleteTaskById(cid, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onDeleted();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showError(e);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDeleted((Long) o);
                    }

                    public void handleDeleted(Long id) {

                    }
                });
    }

    /**
     * Sends the task at once through TaskManager.getTaskFiles. It shares the instant-send message
     * and the onSent and onSendError callbacks with forward(), so the view cannot tell the two
     * apart from the callbacks alone.
     */
    public void sendInstant(Task task) {
        if (view != null) {
            view.showMessage(R.string.tm_message_list_instant_send_content);
        }
        sendSubscription = TaskManager.INSTANCE
                .getTaskFiles(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onSent();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onSendError(e);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseTask2) o);
                    }

                    public void handleResult(BaseTask2 result) {

                    }
                });
    }

    /**
     * Differs from sendInstant only in calling getFilesOfTask and storing forwardSubscription; the
     * message resource and the view callbacks are the same.
     */
    public void forward(Task task) {
        if (view != null) {
            view.showMessage(R.string.tm_message_list_instant_send_content);
        }
        forwardSubscription = TaskManager.INSTANCE
                .getFilesOfTask(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onSent();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.onSendError(e);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseTask2) o);
                    }

                    public void handleResult(BaseTask2 result) {

                    }
                });
    }

    /**
     * Removes the task without observeOn and without view callbacks. A null task is ignored,
     * errors are only printed, and the subscription is not stored, so release() cannot cancel a
     * recall in flight.
     */
    public void recall(Task task) {
        if (task != null) {
            TaskManager.INSTANCE.removeTask(task)
                    .subscribeOn(Schedulers.io())
                    .subscribe(Actions.empty(), new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Cancels whichever of the delete, send and forward subscriptions are still active, then drops
     * the view so pending callbacks skip it.
     */
    public void release() {
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
        if (sendSubscription != null && !sendSubscription.isUnsubscribed()) {
            sendSubscription.unsubscribe();
        }
        if (forwardSubscription != null && !forwardSubscription.isUnsubscribed()) {
            forwardSubscription.unsubscribe();
        }
        view = null;
    }
}
