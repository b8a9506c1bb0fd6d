/*
 * Contract for the per-user local task store, generic over the task bean type. It covers saving,
 * deleting and filtered queries of tasks, user and last-update records, and tip counts. It also
 * declares closeDb and needSwitch, which TDLDaoFactory uses to replace the store when the current
 * uid changes.
 */
package com.nd.sdp.android.todosdk.dao;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.dao.db.bean.LastUpdateInfo;

import java.util.List;

public interface IDbOperator<T> {

    void saveTask(T bean);

    void saveTasks(List<T> info);

    public T getTask(long seqID, long createTime);

    void deleteTask(T bean);

    void deleteTasks(List<T> info);

    List<T> getTasks(long createId, int filter, int taskStatus, int order, int limit);

    List<T> getTasks(long receiver, int filter, int taskStatus, int order);

    List<T> getTasksAfterSeqId(long seqId, int filter, int taskStatus, long afterSeqID, int limit);

    BaseUser getUser(long uid);

    void saveUser(BaseUser user);

    LastUpdateInfo getUniqueLastUpdateTask(long uid);

    void saveUniqueLastUpdateTask(LastUpdateInfo info);

    int getTipCount(long receiver, int identify);

    void closeDb();

    boolean needSwitch(long uid);

}
