/*
 * Clears messages on the server and then in the local database, at three scopes: one message, all
 * messages of one task, and all messages at once. Each method builds an RxJava chain that first
 * calls a TransactionHttpCom endpoint and then flat-maps into the matching DbOperatorService
 * delete, so the local delete starts only after the server call emits. Every subscription is added
 * to the inherited mCompositeSubscription. Results reach callers through the two listener
 * interfaces or, for the per-task case, through EventBus events.
 */
package com.nd.sdp.transaction.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.impl.BasePresenterImpl;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MessagePresenter extends BasePresenterImpl {

    public MessagePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Marks one message read on the server, then deletes it locally. The listener gets onSuccess
     * only when the delete emits true, and onFail on false or on any error from either step;
     * needToast controls only the error toast shown with the given context.
     */
    public void deleteMessage(final MessageModel port_flow_messages, final boolean needToast,
                              final Context context, final OnDeleteMessageListener deleteMessageListener) {
        // A null message or empty id returns at once with no listener call, so the caller hears
        // nothing back.
        if (port_flow_messages == null || TextUtils.isEmpty(port_flow_messages.getId())) {
            return;
        }

        mCompositeSubscription.add(TransactionHttpCom.putMessageRead(port_flow_messages.getId())
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        // The server's Integer is not examined; any emission triggers the local
                        // delete of the same message object.
                        return DbOperatorService.getInstance().deleteMessage(port_flow_messages);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the server call and from the database delete both arrive here,
                    // are logged and are reported as a failure.
                    @Override
                    public void onError(Throwable e) {
                        if (needToast) {
                            Toast.makeText(context, R.string.transaction_operate_fail, Toast.LENGTH_LONG).show();
                        }
                        Logger.e(MessagePresenter.class, e.getMessage());
                        if (deleteMessageListener != null) {
                            deleteMessageListener.onFail(port_flow_messages);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (deleteMessageListener != null) {
                            // A false delete result counts as a failure even though no exception
                            // occurred.
                            if (aBoolean) {
                                deleteMessageListener.onSuccess(port_flow_messages);
                            } else {
                                deleteMessageListener.onFail(port_flow_messages);
                            }
                        }
                    }
                }));
    }

    /**
     * Deletes a task's local messages after marking them read on the server, but it checks the
     * database first. On success it posts two EventBus events; errors are only logged, and no
     * listener is involved.
     */
    public void deleteAllMessage(final DailyTask task) {
        if (task == null || TextUtils.isEmpty(task.getId())) {
            return;
        }

        mCompositeSubscription.add(DbOperatorService.getInstance().queryAllMessageByTaskId(task.getId())
                .flatMap(new Func1<List<MessageModel>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(List<MessageModel> port_flow_messages) {
                        // Turns the query into a flag: two stored messages give true, while an
                        // empty or null list gives false.
                        return Observable.just(port_flow_messages != null && port_flow_messages.size() > 0);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        // When messages exist, the server is asked to mark every message of this
                        // task read.
                        return aBoolean ? TransactionHttpCom.putMessageReadByTaskId(task.getId()) : null;
                    }
                })
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        // The server's Integer is ignored; the delete uses the task id captured
                        // from the outer call.
                        return DbOperatorService.getInstance().deleteMessageByTaskId(task.getId());
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        // Both events are posted for each emitted value, even when the delete
                        // reports false.
                        EventBus.postEvent("event_msg_refresh");
                        EventBus.postEvent("event_refresh_list");
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failure at any step ends here, with only the message logged and no
                        // event posted.
                        Logger.e(MessagePresenter.class, throwable.getMessage());
                    }
                }));
    }

    /**
     * Marks every message read on the server, then clears all local messages. A false delete
     * result or any error is reported as onDeleteAllFail; there is no input check and no toast.
     */
    public void readAllMessage(final OnDeleteAllMessageListener deleteAllMessageListener) {

        mCompositeSubscription.add(TransactionHttpCom.putReadAllMsg()
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        return DbOperatorService.getInstance().deleteAllMessage();
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the other two methods, errors here are not logged; only the
                        // listener is told.
                        if (deleteAllMessageListener != null) {
                            deleteAllMessageListener.onDeleteAllFail();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (deleteAllMessageListener != null) {
                            if (aBoolean) {
                                deleteAllMessageListener.onDeleteAllSuccess();
                            } else {
                                deleteAllMessageListener.onDeleteAllFail();
                            }
                        }
                    }
                }));

    }


    /**
     * Callback for deleteMessage; both methods get back the same MessageModel that the caller
     * passed in.
     */
    public interface OnDeleteMessageListener {
        void onFail(MessageModel port_flow_messages);

        void onSuccess(MessageModel port_flow_messages);
    }

    /**
     * Callback for readAllMessage; neither method carries a cause or a count.
     */
    public interface OnDeleteAllMessageListener {
        void onDeleteAllFail();

        void onDeleteAllSuccess();
    }
}
