package com.nd.sdp.android.todosdk.dao;

import com.nd.sdp.android.todosdk.dao.enumConst.SyncTaskType;
import com.nd.sdp.android.todosdk.dao.http.bean.ConfigInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.RespDeleteTask;
import com.nd.sdp.android.todosdk.dao.http.bean.RespSyncTaskList;
import com.nd.sdp.android.todosdk.dao.http.bean.SessionInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface IHttpOperator {

    RespSyncTaskList getTaskList(String lastUpdateTime, long lastSeqID, int limit) throws DaoException;

    /**
     * Adds a SyncTaskType to the sync request; HttpOperatorImpl passes its getValue() to the DAO.
     */
    RespSyncTaskList getNewTaskList(String lastUpdateTime, long lastSeqID, int limit, SyncTaskType pType) throws DaoException;

    TaskInfo createTask(Map<String, Object> argument) throws DaoException;

    TaskInfo modifyTaskInfo(long seqID, Map<String, Object> argument) throws DaoException;

    /**
     * adds and removes are receiver user IDs that are changed together in one request.
     */
    TaskInfo modifyTaskReceiver(long seqID, List<Long> adds, List<Long> removes) throws DaoException;

    TaskInfo modifyTaskAttachment(long seqID, List<FileInfo> adds, List<FileInfo> removes) throws DaoException;

    TaskInfo acceptTask(long seqID) throws DaoException;

    TaskInfo refuseTask(long seqID) throws DaoException;

    TaskInfo modifyTaskProgress(long seqID, double progress) throws DaoException;

    TaskInfo modifyTaskStatus(long seqID, int status) throws DaoException;

    void makeTaskRead(List<Long> taskSeqIDs) throws DaoException;

    /**
     * The capitalised name is part of the contract, so implementers must keep it for their method
     * to override this one.
     */
    RespDeleteTask DeleteTask(long seqID) throws DaoException;

    SessionInfo getTaskSession(long seqID) throws DaoException;

    ConfigInfo getMyConfig() throws DaoException;

    void modifyMyConfig(Map<String, Object> config) throws DaoException;

    List<ContactInfo> getMyAgent() throws DaoException;

    void modifyMyAgent(List<Long> adds, List<Long> removes) throws DaoException;

    List<ContactInfo> getMyClient() throws DaoException;

    SessionInfo createNewSession() throws DaoException;

}
