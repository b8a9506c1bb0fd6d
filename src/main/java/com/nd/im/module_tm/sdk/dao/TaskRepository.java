package com.nd.im.module_tm.sdk.dao;

import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;

import java.util.List;

import rx.Observable;

/**
 * 数据仓库
 *
 */
public interface TaskRepository {
    /**
     * 获取服务端Session
     * @return 服务端Session
     */
    Observable<TmSessionEntity> getSession();

    /**
     * 获取定时消息m数目
     * @param userId 用户id
     * @return 定时消息数目
     */
    Observable<Integer> countPendingTasks(String userId);

    /**
     * 查询定时消息列表
     * @param userId 用户id
     * @return 定时消息列表
     */
    Observable<List<TmTaskEntity>> getTasks(String userId);

    /**
     * 创建定时消息
     * @param task 待创建定时消息
     * @return 创建的定时消息
     */
    Observable<TmTaskEntity> saveTask(TmTaskEntity task);

    /**
     * 更新定时消息
     * @param task 待更新定时消息
     * @return 已更新的消息
     */
    Observable<TmTaskEntity> updateTask(TmTaskEntity task);

    /**
     * 删除定时消息
     * @param taskId 定时消息id
     * @return 删除的数目
     */
    Observable<Long> countTasks(long taskId);
}
