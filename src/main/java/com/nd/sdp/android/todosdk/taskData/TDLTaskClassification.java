/*
 * Reads the tasks of one classification type for the current owner from the database operator.
 * Each query first resolves the owner id through getOwnerUid, then asks the DAO for rows filtered
 * by owner and type. Each row is wrapped as a TDLMyCreateTask when the owner sent it, or as a
 * plain TDLTask otherwise. The list queries are deferred Observables: nothing runs until
 * subscription, every subscription queries again, and the sort type is read from the provider at
 * that moment.
 */
package com.nd.sdp.android.todosdk.taskData;

import android.util.Log;

import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.role.TDLUser;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TDLTaskClassification {
    protected TDLClassificationType type = TDLClassificationType.All;

    protected ISortTypeProvider mSortTypeProvider = null;
    protected IInfoProvider mUserInfoProvider = null;

    public TDLTaskClassification(TDLClassificationType type, IInfoProvider UserInfoProvider , ISortTypeProvider sortTypeProvider){
        this.type = type;
        mSortTypeProvider = sortTypeProvider;
        mUserInfoProvider = UserInfoProvider;

    }


    /**
     * 获取角标
     */
    public int getTipNumber() {
        // Runs synchronously on the caller's thread, so when there is no current user the
        // IllegalArgumentException from getOwnerUid reaches the caller.
        long ownerID = getOwnerUid();
        return TDLDaoFactory.INSTANCE.getDbOperator().getTipCount(ownerID, type.getValue());
    }

    public Observable<List<TDLTask>> getTaskByPageObservable(final int pageNum, final int pageSize) {

        Observable.OnSubscribe<List<TDLTask>> operation = new Observable.OnSubscribe<List<TDLTask>>() {
            @Override
            public void call(Subscriber<? super List<TDLTask>> subscriber) {
                try {
                    // Any failure here, including a missing user or a DAO error, is caught below
                    // and delivered through onError instead of being thrown.
                    long ownerID = getOwnerUid();
                    List<BaseTask> list = TDLDaoFactory.INSTANCE.getDbOperator()
                            .getTasks(ownerID, type.getValue(), mSortTypeProvider.getSortType().getValue(), pageNum,
                                    pageSize);
                    List<TDLTask> result = new ArrayList<>();
                    // A null or empty DAO result still emits an empty list, followed by
                    // onCompleted.
                    if (list != null && list.size() > 0) {
                        for (BaseTask tdlBaseTask : list) {
                            TDLTask task;
                            // Rows the owner sent become TDLMyCreateTask: with owner 42, sender 42
                            // gives a TDLMyCreateTask and sender 7 gives a plain TDLTask.
                            if ((tdlBaseTask.getSenderUID() == ownerID)) {
                                task = new TDLMyCreateTask(tdlBaseTask);
                            } else {
                                task = new TDLTask(tdlBaseTask);
                            }
                            result.add(task);
                        }
                    }

                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tdl", e.getMessage());
                    subscriber.onError(e);
                }

            }
        };
        return Observable.create(operation);
    }

    public Observable<List<TDLTask>> getTaskBySeqIdObservable(final long seqId, final int limit) {

        Observable.OnSubscribe<List<TDLTask>> operation = new Observable.OnSubscribe<List<TDLTask>>() {
            @Override
            public void call(Subscriber<? super List<TDLTask>> subscriber) {
                try {
                    long ownerID = getOwnerUid();
                    // Follows the same flow as the page query, but the DAO selects up to limit
                    // rows relative to seqId instead of by page number.
                    List<BaseTask> list = TDLDaoFactory.INSTANCE.getDbOperator()
                            .getTasksAfterSeqId(ownerID, type.getValue(), mSortTypeProvider.getSortType().getValue(),
                                    seqId, limit);
                    List<TDLTask> result = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (BaseTask tdlBaseTask : list) {
                            TDLTask task;
                            if ((tdlBaseTask.getSenderUID() == ownerID)) {
                                task = new TDLMyCreateTask(tdlBaseTask);
                            } else {
                                task = new TDLTask(tdlBaseTask);
                            }
                            result.add(task);
                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tdl", e.getMessage());
                    subscriber.onError(e);
                }
            }
        };
        return Observable.create(operation);
    }

    /**
     * Prefers the client uid when it is positive and falls back to the user uid otherwise: client
     * uid 0 with uid 42 gives 42, and client uid 7 gives 7. A null user is logged and rejected
     * with an IllegalArgumentException that has an empty message.
     */
    private long getOwnerUid() {
        TDLUser user = mUserInfoProvider.getCurrentUser();
        if (user == null) {
            Log.e("TDLManager", "getCurrentUser null");
            throw new IllegalArgumentException("");
        }
        long ownerID;
        if (user.getCurrentClientUid()<=0) {
            ownerID = user.getUid();
        } else {
            ownerID = user.getCurrentClientUid();
        }
        return ownerID;
    }
}
