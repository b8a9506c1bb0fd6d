/*
 * Read-side contract for locally stored tasks, calendar state, groups, priority levels and
 * messages, each delivered as an Rx Observable; getCalendarTaskState also takes the id of the user
 * whose calendar is read.
 */
package com.nd.sdp.transaction.sdk.db.business;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 数据库操作接口
 */
public interface IDbDataStore {

    /**
     * 获取每日任务
     *
     * @param date 日期
     * @return Observable数据流
     */
    Observable<List<DailyTask>> getDailyTask(String date);

    /**
     * 获取每日任务日历的状态
     *
     * @param yearMonth 年月日期
     * @return Observable数据流
     */
    Observable<Map<String, Integer>> getCalendarTaskState(String yearMonth, String userId);

    /**
     * 获取所属的小组
     */
    Observable<List<Group>> getAllBelongGroups();

    /**
     * 获取任务等级列表
     */
    Observable<List<PriorityLevel>> getAllPriorityLevel();

    /**
     * 获取未完成的任务
     */
    Observable<List<DailyTask>> getExecutorUnFinishTasks();

    /**
     * 获取已完成的预添加任务
     */
    Observable<List<DailyTask>> getFinishCustomTasks();

    /**
     * 按条件获取已完成的预添加任务
     */
    Observable<List<DailyTask>> getFinishCustomTasksByFilter(String groupId, String taskPriority, long startTime, long endTime);

    /**
     * 搜索预添加任务
     */
    Observable<List<DailyTask>> searchCustomTasks(String keyword);

    /**
     * 获取本地任务详情
     */
    Observable<DailyTask> getLocalTask(String taskInstanceId);

    /**
     * 获取消息
     */
    Observable<List<MessageModel>> getMessages();

    /**
     * Messages that belong to one task instance, the per-task counterpart of getMessages.
     */
    Observable<List<MessageModel>> getMessagesByTaskId(String taskInstanceId);
}
