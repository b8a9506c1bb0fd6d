package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.RespDeleteTask;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests on one task, addressed by its seq id (base = the TODOLIST_URL of the config; each URL
 * gets "?agent_uid=<client>" while acting for a client, like the other DAOs). Every call answers
 * the task as the server has it after the change (TaskInfo), except delete:
 * <pre>
 *   PATCH  {base}/task/{seq}               body: the changed fields (title, dead_time, remind, ...)
 *   PATCH  {base}/task/{seq}/receivers     body: {"add": [uid...], "remove": [uid...]}
 *   PATCH  {base}/task/{seq}/attachments   body: {"add": [FileInfo...], "remove": [FileInfo...]}
 *   PUT    {base}/task/{seq}/accept
 *   PUT    {base}/task/{seq}/refuse
 *   PATCH  {base}/task/{seq}/my_progress   body: {"my_progress": 0.5}
 *   PATCH  {base}/task/{seq}/status        body: {"status": 1}
 *   DELETE {base}/task/{seq}               answer: RespDeleteTask
 * </pre>
 */
public class TaskDao extends BaseDao<TaskInfo> {

    /**
     * Fixed per instance; requests for another task need a new TaskDao.
     */
    private final long mSeqID;

    public TaskDao(long seqID) {
        mSeqID = seqID;
    }

    @Override
    protected String getResourceUri() {
        // The bare task URL, without an action or agent_uid. Requests go through uri, which adds
        // both.
        return TDLDaoSingleton.getInstance().getBaseUrl() + "/task/" + mSeqID;
    }

    private String uri(String action) {
        // A null action addresses the task itself. The query string must come after the path: seq
        // 42, action "accept" and client 1001 give {base}/task/42/accept?agent_uid=1001.
        String url = getResourceUri() + (action == null ? "" : "/" + action);
        long clientUid = TDLDaoSingleton.getInstance().getClientUid();
        // A client uid of 0 or below sends no agent_uid.
        if (clientUid > 0) {
            url += "?agent_uid=" + clientUid;
        }
        return url;
    }

    public TaskInfo modifyInfo(Map<String, Object> argument) throws DaoException {
        return patch(uri(null), argument, null, TaskInfo.class);
    }

    /** A null list is left out of the body. */
    public TaskInfo modifyMember(List<Long> adds, List<Long> removes) throws DaoException {
        // A null list is left out, while an empty list is sent as []; two nulls send {}.
        Map<String, Object> body = new HashMap<>();
        if (adds != null) {
            body.put("add", adds);
        }
        if (removes != null) {
            body.put("remove", removes);
        }
        return patch(uri("receivers"), body, null, TaskInfo.class);
    }

    public TaskInfo modifyFile(List<FileInfo> adds, List<FileInfo> removes) throws DaoException {
        // Same rule as modifyMember: a null list is omitted and an empty one is sent as [].
        Map<String, Object> body = new HashMap<>();
        if (adds != null) {
            body.put("add", adds);
        }
        if (removes != null) {
            body.put("remove", removes);
        }
        return patch(uri("attachments"), body, null, TaskInfo.class);
    }

    public TaskInfo accept() throws DaoException {
        // No body is sent; the path alone says what happens.
        return put(uri("accept"), null, null, TaskInfo.class);
    }

    public TaskInfo refuse() throws DaoException {
        return put(uri("refuse"), null, null, TaskInfo.class);
    }

    public TaskInfo modifyMyProgress(double progress) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        // The double is boxed and serialized as a JSON number, for example 0.5.
        body.put("my_progress", progress);
        return patch(uri("my_progress"), body, null, TaskInfo.class);
    }

    public TaskInfo modifyStatus(int status) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("status", status);
        return patch(uri("status"), body, null, TaskInfo.class);
    }

    public RespDeleteTask delete() throws DaoException {
        return delete(uri(null), null, RespDeleteTask.class);
    }
}
