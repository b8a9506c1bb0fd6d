/*
 * Wraps the remote reminder-task resource at the TmDataManager server URL plus /tasks, with one
 * method each to create, patch, delete and list tasks and one to count them. Each method logs its
 * calling thread name at debug level and then calls the matching inherited RestDao helper, which
 * may throw DaoException. Nothing is cached here.
 */
package com.nd.im.module_tm.sdk.dao.api;

import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskDeleteResponse;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class TaskDao2 extends RestDao<TmTaskEntity> {
    private static final String TAG = TaskDao2.class.getSimpleName();

    @Override
    protected String getResourceUri() {
        return TmDataManager.INSTANCE.getServerUrl() + "/tasks";
    }

    /**
     * 创建提醒任务
     *
     * @param task 任务信息
     * @return 创建成功后的任务信息
     */
    public TmTaskEntity createTask(final TmTaskEntity task) throws DaoException {
        LogUtils2.debug(TAG, "createTask " + Thread.currentThread().getName());
        // The whole entity goes as the body, and the result is parsed fresh as a TmTaskEntity
        // rather than handed back from the argument.
        return post(getResourceUri(), task, null, TmTaskEntity.class);
    }

    /**
     * 修改提醒任务
     *
     * @param task 要修改的任务
     * @return 修改成功后的任务
     */
    public TmTaskEntity modifyTask(final TmTaskEntity task) throws DaoException {
        LogUtils2.debug(TAG, "modifyTask " + Thread.currentThread().getName());
        // Only these seven fields are sent, under snake_case keys, so any other change on task is
        // not part of the patch. The task id goes into the path, e.g. id 42 gives .../tasks/42.
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("cron_expression", task.getCronExpression());
        requestEntity.put("messages", task.getMessages());
        requestEntity.put("start_time", task.getStartTime());
        requestEntity.put("end_time", task.getEndTime());
        requestEntity.put("convid", task.getConvid());
        requestEntity.put("is_cyclic", task.getCyclic());
        requestEntity.put("is_clock", task.getIsClock());
        return patch(getResourceUri() + "/" + task.getTaskId(), requestEntity,
                null,
                TmTaskEntity.class);
    }

    /**
     * 删除提醒任务
     *
     * @param taskId 要删除的taskid
     * @return 删除结果
     */
    public TmTaskDeleteResponse deleteTask(long taskId) throws DaoException {
        LogUtils2.debug(TAG, "deleteTask " + Thread.currentThread().getName());
        return delete(getResourceUri() + "/" + taskId, null,
                TmTaskDeleteResponse.class);
    }

    /**
     * 获取提醒任务
     *
     * @param convid 会话id
     */
    public TmTaskListResponse getTasks(String convid) throws DaoException {
        LogUtils2.debug(TAG, "getTasks " + Thread.currentThread().getName());
        // convid is appended as it is, and status=1 fixes the status filter.
        return get(getResourceUri() + "?convid=" + convid + "&status=1", null,
                TmTaskListResponse.class);
    }

    /**
     * 获取提醒任务数量
     */
    public TmTaskListResponse getTasksCount(String convid) throws DaoException {
        LogUtils2.debug(TAG, "getTasksCount " + Thread.currentThread().getName());
        // Same query as getTasks with $limit=0 appended, e.g. convid abc gives
        // .../tasks?convid=abc&status=1&$limit=0.
        return get(getResourceUri() + "?convid=" + convid + "&status=1&$limit=0", null, TmTaskListResponse.class);
    }
}
