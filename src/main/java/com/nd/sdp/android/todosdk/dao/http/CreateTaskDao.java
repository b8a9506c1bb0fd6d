/*
 * Creates a task by POSTing a field map to the task path and returns the server's reply parsed as
 * TaskInfo.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class CreateTaskDao  extends BaseDao<Void> {

    public CreateTaskDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Client uid 5 gives B/task?agent_uid=5, and a uid of 0 or below gives B/task. pData is sent
     * as given, and no agent_id is added to it here.
     */
    public TaskInfo create( Map<String,Object> pData) throws DaoException {
        String strUri;
        if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
            strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/task";
        }else{
            strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/task?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
        }
        return post(strUri, pData, null, TaskInfo.class);
    }
}
