/*
 * Contract for the task, reminder and message write operations and message queries that
 * DbOperatorService carries out, mostly returned as Rx Observables.
 */
package com.nd.sdp.transaction.sdk.db.business;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;

import java.util.List;

import rx.Observable;

/**
 * 数据库操作服务
 */
public interface IDbOperatorService {

    Observable<Boolean> updateDailyTask(DailyTask dailyTask);

    Observable<Boolean> updateTaskFeedback(DailyTask dailyTask);

    Observable<Boolean> insertTaskLog(TaskLog taskLog);

    Observable<Boolean> updateTaskRemind(TaskRemind taskRemind);

    Observable<MessageModel> insetMessage(MessageModel messageModel);

    Observable<Boolean> deleteMessage(MessageModel messageModel);

    Observable<Boolean> deleteMessage(String messageModelId);

    Observable<Boolean> deleteMessageByTaskId(String taskId);

    Observable<List<MessageModel>> queryAllMessageByTaskId(String taskId);

    Observable<Boolean> deleteAllMessage();

    /**
     * These two return their result directly instead of an Observable, so callers run them
     * synchronously.
     */
    Boolean deleteAllGroup();

    Boolean deleteAllPriorityLevel();
}
