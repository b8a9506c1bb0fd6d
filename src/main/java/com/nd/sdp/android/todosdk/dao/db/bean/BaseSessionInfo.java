package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Upload session fields as the local store keeps them: the server path, the session string, its
 * lifetime in seconds and the server time it was created at. BaseTask stores them per task.
 */
public class BaseSessionInfo {

    protected String path;
    protected String session;
    protected int expires;
    protected long serverTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
