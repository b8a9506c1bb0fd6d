package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.http.bean.SessionInfo;

/**
 * Upload session fields as the local store keeps them: the service's SessionInfo (server path,
 * session string, lifetime in seconds) and the server time it was created at. BaseTask stores them
 * per task.
 */
public class BaseSessionInfo extends SessionInfo {

    /**
     * Protected so that BaseTask's constructor can assign it directly.
     */
    protected long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
