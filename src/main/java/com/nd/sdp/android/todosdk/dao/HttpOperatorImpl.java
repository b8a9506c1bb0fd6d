package com.nd.sdp.android.todosdk.dao;

import com.nd.sdp.android.todosdk.dao.enumConst.SyncTaskType;
import com.nd.sdp.android.todosdk.dao.http.AgentDao;
import com.nd.sdp.android.todosdk.dao.http.ClientDao;
import com.nd.sdp.android.todosdk.dao.http.ConfigDao;
import com.nd.sdp.android.todosdk.dao.http.CreateTaskDao;
import com.nd.sdp.android.todosdk.dao.http.NewSyncTaskDao;
import com.nd.sdp.android.todosdk.dao.http.ReadTaskDao;
import com.nd.sdp.android.todosdk.dao.http.SessionDao;
import com.nd.sdp.android.todosdk.dao.http.SyncTaskDao;
import com.nd.sdp.android.todosdk.dao.http.TaskDao;
import com.nd.sdp.android.todosdk.dao.http.bean.ConfigInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.RespDeleteTask;
import com.nd.sdp.android.todosdk.dao.http.bean.RespSyncTaskList;
import com.nd.sdp.android.todosdk.dao.http.bean.SessionInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class HttpOperatorImpl implements IHttpOperator {

    public HttpOperatorImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RespSyncTaskList getTaskList(String lastUpdateTime, long lastSeqID, int limit) throws DaoException {
        // The last update time, last sequence ID and limit reach SyncTaskDao unchanged, and get()
        // performs the request.
        return new SyncTaskDao(lastUpdateTime, lastSeqID, limit).get();
    }

    @Override
    public RespSyncTaskList getNewTaskList(String lastUpdateTime, long lastSeqID, int limit, SyncTaskType pType) throws DaoException {
        // The sync type is converted with getValue() before it reaches the DAO, so a null pType
        // throws NullPointerException here, before any request is made.
        return new NewSyncTaskDao(lastUpdateTime, lastSeqID, limit, pType.getValue()).get();
    }

    @Override
    public TaskInfo createTask(Map<String, Object> argument) throws DaoException {
        // A null map is rejected up front with an IllegalArgumentException that has an empty
        // message, so CreateTaskDao never receives null; an empty map is passed through.
        if (argument == null) {
            throw new IllegalArgumentException("");
        }
        return new CreateTaskDao().create(argument);
    }

    /**
     * Task edits share one pattern: a TaskDao bound to seqID applies a single change and returns
     * the resulting TaskInfo.
     */
    @Override
    public TaskInfo modifyTaskInfo(long seqID, Map<String, Object> argument) throws DaoException {
        return new TaskDao(seqID).modifyInfo(argument);
    }

    @Override
    public TaskInfo modifyTaskReceiver(long seqID, List<Long> adds, List<Long> removes) throws DaoException {
        // Receivers are given as user ID lists to add and to remove, and both lists go to the DAO
        // in one call.
        return new TaskDao(seqID).modifyMember(adds, removes);
    }

    @Override
    public TaskInfo acceptTask(long seqID) throws DaoException {
        return new TaskDao(seqID).accept();
    }

    @Override
    public TaskInfo refuseTask(long seqID) throws DaoException {
        return new TaskDao(seqID).refuse();
    }

    @Override
    public TaskInfo modifyTaskProgress(long seqID, double progress) throws DaoException {
        return new TaskDao(seqID).modifyMyProgress(progress);
    }

    @Override
    public TaskInfo modifyTaskStatus(long seqID, int status) throws DaoException {
        return new TaskDao(seqID).modifyStatus(status);
    }

    @Override
    public void makeTaskRead(List<Long> taskSeqIDs) throws DaoException {
        // Marks several tasks as read in one ReadTaskDao call; nothing is returned, so a failure
        // shows up only as a DaoException.
        new ReadTaskDao().readAll(taskSeqIDs);
    }

    @Override
    public TaskInfo modifyTaskAttachment(long seqID, List<FileInfo> adds, List<FileInfo> removes) throws DaoException {
        // Attachments use the same add/remove pair as receivers, but with FileInfo entries.
        return new TaskDao(seqID).modifyFile(adds, removes);
    }

    @Override
    public RespDeleteTask DeleteTask(long seqID) throws DaoException {
        return new TaskDao(seqID).delete();
    }

    @Override
    public SessionInfo getTaskSession(long seqID) throws DaoException {
        // Looks up the session that belongs to one task; createNewSession uses the same DAO to
        // open a new session.
        return new SessionDao().getSessionBySeqID(seqID);
    }

    @Override
    public ConfigInfo getMyConfig() throws DaoException {
        return new ConfigDao().getConfig();
    }

    @Override
    public void modifyMyConfig(Map<String, Object> config) throws DaoException {
        // Configuration is written as a loose key/value map, while getMyConfig reads it back as a
        // typed ConfigInfo.
        new ConfigDao().updateConfig(config);
    }

    @Override
    public List<ContactInfo> getMyAgent() throws DaoException {
        AgentDao dao = new AgentDao();
        return dao.getMyAgents();
    }

    @Override
    public void modifyMyAgent(List<Long> adds, List<Long> removes) throws DaoException {
        // Agents are edited with add/remove user ID lists, and the contact list is read separately
        // through getMyAgent.
        new AgentDao().modifyAgent(adds, removes);
    }

    @Override
    public List<ContactInfo> getMyClient() throws DaoException {
        return new ClientDao().getMyClients();
    }

    @Override
    public SessionInfo createNewSession() throws DaoException {
        return new SessionDao().createNewSession();
    }

}
