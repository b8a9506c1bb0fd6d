/*
 * Manages the current user's agent list for a view. loadMembers reads the agents cached on the
 * current client and passes them on only when the list is not empty. addMembers and removeMembers
 * call the same update observable: the first passes the ids as additions with an empty removal
 * list, and the second passes the same arguments swapped. Each update runs on the io scheduler and
 * reports to the view on the Android main thread. Its Subscription field marks the request as in
 * flight and is cleared on completion or error, and cancel unsubscribes any pending add or remove.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.contract.TaskMemberContract;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务委托人
 */
public class AgentPresenter implements TaskMemberContract{
    /**
     * Non-null while an add request is pending; addMembers returns early while it is set, and the
     * subscriber clears it in onCompleted or onError.
     */
    private Subscription addSubscription;
    /**
     * Same in-flight marker for removals, kept apart from the add field so an add and a remove can
     * run at the same time.
     */
    private Subscription removeSubscription;
    private View2 view;

    /**
     *  构造函数
     * @param view 任务委托人接口
     */
    public AgentPresenter(View2 view) {
        this.view = view;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        // Unsubscribing stops delivery to the pending subscriber, so a cancelled request produces
        // no showLoading or error callback.
        if (addSubscription != null) {
            addSubscription.unsubscribe();
        }
        if (removeSubscription != null) {
            removeSubscription.unsubscribe();
        }
    }

    @Override
    public void loadMembers() {
        // An empty agent list causes no view call at all, so the view keeps whatever it showed
        // before.
        if (TDLManager.getInstance().getCurrentClient().getMyAgents().size() != 0){
            view.onAgentsLoaded(TDLManager.getInstance().getCurrentClient().getMyAgents());
        }
    }

    @Override
    public void addMembers(Context context, final List<Long> members) {
        // A second add while one is pending is dropped, not queued; for example, two quick calls
        // send only the first id list.
        if (addSubscription != null){
            return;
        }
        // showCount is given the in-progress string resource, and both terminal callbacks call
        // showLoading after the request ends.
        view.showCount(R.string.tdl_adding_agent);
        // The ids to add come first and an empty list is the removal set; removeMembers passes the
        // two lists the other way round.
        addSubscription = TDLManager.getInstance().getCurrentUser().getUpdateMyAgentsObservable(
                members, new ArrayList<Long>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLUser>() {
                    {
                        // Boolean.FALSE unboxes to false, so this instance initializer never
                        // prints and only refers to the class.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.showLoading();
                        // Clearing the field opens the guard in addMembers again, and onError does
                        // the same, so a failure does not block later adds.
                        addSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoading();
                        addSubscription = null;
                        // Add failures go to onError, while remove failures go to onMemberError.
                        view.onError(e);
                    }

                    @Override
                    public void onNext(TDLUser result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLUser data) {
                        // A null emission gives no view update; otherwise the view gets the agent
                        // list re-read from the current client, not from the emitted user, plus
                        // the ids that were requested.
                        if (data != null){
                            view.onMembersAdded(TDLManager.getInstance().getCurrentClient().getMyAgents(), members);
                        }
                    }
                });
    }

    @Override
    public void removeMembers(final Context context, final List<Long> members) {
        // Same drop-while-pending rule as addMembers, checked against the removal field only.
        if (removeSubscription != null){
            return;
        }
        view.showCount(R.string.tdl_removing_agent);
        // An empty addition list comes first and the ids to remove come second.
        removeSubscription = TDLManager.getInstance().getCurrentUser().getUpdateMyAgentsObservable(
                new ArrayList<Long>(), members)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLUser>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.showLoading();
                        removeSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoading();
                        removeSubscription = null;
                        // Unlike the add path, removal failures are reported through
                        // onMemberError.
                        view.onMemberError(e);
                    }

                    @Override
                    public void onNext(TDLUser result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLUser client) {
                        // As for additions, the view gets the client's current agent list rather
                        // than data from the emitted user.
                        if (client != null){
                            view.onMembersRemoved(TDLManager.getInstance().getCurrentClient().getMyAgents(),
                                    members);
                        }
                    }
                });
    }
}
