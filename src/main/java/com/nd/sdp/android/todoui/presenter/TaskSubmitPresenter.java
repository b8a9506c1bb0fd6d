/*
 * Creates a new task or saves edits to an existing one, reading every field from the View2 when
 * the request is built and reporting success or failure back to it. submit sends one create
 * request. modify sends the edit, and for a TDLMyCreateTask it then chains member changes and
 * attachment changes, each as its own request, before reporting success. Work runs on an IO thread
 * with callbacks on the main thread, and each stage's Subscription is kept so cancel can stop
 * whichever is active. cancel also clears view and context, which the callbacks check before
 * touching the UI.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.todoapp.R;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyMyTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.contract.TaskSubmitContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskSubmitPresenter implements TaskSubmitContract {

    private TaskSubmitContract.View2 view;
    private Context context;
    /**
     * Set by submit while its request runs and cleared by whichever callback ends a chain. Both
     * submit and modify return early while it is true.
     */
    private boolean submitting = false;
    /**
     * There is one subscription per stage (attachments, members, create, modify), and cancel
     * unsubscribes any that is still live.
     */
    private Subscription attachmentSubscription;
    private Subscription memberSubscription;
    private Subscription createSubscription;
    private Subscription modifySubscription;

    public TaskSubmitPresenter(Context context, @NonNull TaskSubmitContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void submit() {
        // Repeated taps while a submit is pending are ignored.
        if (isSubmitting()) {
            return;
        }

        // Without a network only a toast is shown: loading never starts and submitting stays
        // false, so a later attempt is not blocked.
        if (!TodoUtils.isNetworkAvailable(context)) {
            ToastUtils2.showToastResId(context, R.string.tdl_network_not_available);
            return;
        }

        view.showLoading();
        submitting = true;
        createSubscription = TDLManager.getInstance()
                .getCreateTaskObservable(buildCreateParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
            // Success is handled in onNext, so completion needs no action.
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                submitting = false;
                // view is null after cancel, so in that case only the flag is reset.
                if (view != null) {
                    view.hideLoading();
                    view.onError(e);
                }
            }

            @Override
            public void onNext(Object o) {
                handleCreated((TDLTask) o);
            }

            public void handleCreated(TDLTask task) {
                submitting = false;
                if (view != null) {
                    view.hideLoading();
                    view.onSuccess();
                }
            }
        });
    }

    @Override
    public void modify(@NonNull TDLTask task) {
        if (isSubmitting()) {
            return;
        }

        view.showLoading();
        // A TDLMyCreateTask sends the full edit (title, deadline, reminders, priority and star).
        // Any other task sends only reminders, through ModifyTaskParams.
        modifySubscription = task.getModifyInfoObservable(task instanceof TDLMyCreateTask ? buildModifyParams() : buildModifyTaskParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        if (view != null) {
                            view.hideLoading();
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleModified((TDLTask) o);
                    }

                    public void handleModified(TDLTask task) {
                        // The user's own tasks go on to member and attachment updates, and success
                        // is reported at the end of that chain. Other tasks succeed on this first
                        // result.
                        if (task instanceof TDLMyCreateTask) {
                            updateMembers(task);
                        } else {
                            submitting = false;
                            if (view != null) {
                                view.hideLoading();
                                view.onSuccess();
                            }
                        }
                    }
                });
    }

    private void updateAttachments(TDLTask task) {
        // Only a TDLMyCreateTask has attachment updates, so null or other tasks end here silently.
        if (task == null || !(task instanceof TDLMyCreateTask)) {
            return;
        }
        // With nothing added and nothing deleted, success is reported without a request.
        if (TodoUtils.isListEmpty(view.getAttachments()) && TodoUtils.isListEmpty(view.getDeletedAttachments())) {
            view.onSuccess();
            return;
        }

        // Attachments to add and attachments to delete go in one request.
        attachmentSubscription = ((TDLMyCreateTask) task).getUpdateAttachmentObservable(view.getAttachments(), view.getDeletedAttachments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Attachment success is reported on completion, because onNext does nothing.
                    @Override
                    public void onCompleted() {
                        submitting = false;
                        if (view != null) {
                            view.hideLoading();
                            view.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reaching this stage means the task edit and member changes already
                        // succeeded, so a failure here is reported as onAttachmentError rather
                        // than onError.
                        submitting = false;
                        if (view != null) {
                            view.hideLoading();
                            view.onAttachmentError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onAttachmentsUpdated((TDLMyCreateTask) o);
                    }

                    public void onAttachmentsUpdated(TDLMyCreateTask task) {}
                }
        );
    }

    private void updateMembers(TDLTask task) {
        if (task == null || !(task instanceof TDLMyCreateTask)) {
            return;
        }
        // When both member lists are empty there is nothing to change, so the chain skips straight
        // to attachments.
        if (TodoUtils.isListEmpty(view.getMemberIds()) && TodoUtils.isListEmpty(view.getOriginalMemberIds())) {
            updateAttachments(task);
            return;
        }

        // The view's current member ids and original member ids are passed together, in that
        // order.
        memberSubscription = ((TDLMyCreateTask) task).getUpdateMemberObservable(view.getMemberIds(), view.getOriginalMemberIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                submitting = false;
                if (view != null) {
                    view.hideLoading();
                    // A member failure ends the chain, so attachments are not updated.
                    view.onMemberError();
                }
            }

            @Override
            public void onNext(Object o) {
                handleMembersUpdated((TDLTask) o);
            }

            // After a member update, the chain continues with attachments, which report success.
            public void handleMembersUpdated(TDLTask task) {
                // A null view means cancel has run, so the chain stops and only the flag is
                // cleared.
                if (view != null) {
                    updateAttachments(task);
                } else {
                    submitting = false;
                }
            }
        });
    }

    public boolean isSubmitting() {
        return submitting;
    }

    private CreateTaskParams buildCreateParams() {
        CreateTaskParams params = new CreateTaskParams();
        params.setTitle(view.getTitle());
        params.setReceivers(view.getMemberIds());
        params.setAttachment(view.getAttachments());
        // getEndTimeType must not return null, since type.getEndTime() is read in both branches.
        DeadlineType type = view.getEndTimeType();
        // Custom and today deadlines are sent unchanged, while every other preset is first shifted
        // from local to server time by TimeUtils.
        if (type == DeadlineType.CUSTOMTIME || type == DeadlineType.TODAY) {
            params.setEndTime(type.getEndTime());
        } else {
            params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(type.getEndTime()));
        }
        params.setReminds(view.getReminders());
        params.setPriority(view.getPriority());
        params.setIsStar(view.getStar());
        return params;
    }

    private ModifyMyTaskParams buildModifyParams() {
        ModifyMyTaskParams params = new ModifyMyTaskParams();
        params.setTitle(view.getTitle());
        DeadlineType type = view.getEndTimeType();
        // As in create, custom and today deadlines are sent as they are.
        if (type ==  DeadlineType.CUSTOMTIME || type == DeadlineType.TODAY) {
            params.setEndTime(type.getEndTime());
        } else {
            params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(type.getEndTime()));
        }
        params.setRemindTime(view.getReminders());
        params.setPriority(view.getPriority());
        params.setIsStar(view.getStar());
        return params;
    }

    private ModifyTaskParams buildModifyTaskParams() {
        // Tasks not created by the user only get their reminder times changed.
        ModifyTaskParams params = new ModifyTaskParams();
        params.setRemindTime(view.getReminders());
        return params;
    }

    @Override
    public void cancel() {
        // Each check skips a subscription that was never started or has already finished.
        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            createSubscription.unsubscribe();
        }
        if (attachmentSubscription != null && !attachmentSubscription.isUnsubscribed()) {
            attachmentSubscription.unsubscribe();
        }
        if (memberSubscription != null && !memberSubscription.isUnsubscribed()) {
            memberSubscription.unsubscribe();
        }
        if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
            modifySubscription.unsubscribe();
        }
        // Clearing view lets in-flight callbacks skip their UI calls. submit and modify use view
        // directly, so they need a presenter that has not been cancelled.
        view = null;
        context = null;
    }
}
