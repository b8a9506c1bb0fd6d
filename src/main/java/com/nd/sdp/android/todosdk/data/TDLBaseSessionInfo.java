/*
 * Holds a path, a session string, an expiry value and a server creation time. It is filled from
 * either the database bean or the HTTP bean, and isEmpty() reports whether all four values are
 * usable. The HTTP constructor does not set serverCreateTime, so that time must be supplied
 * separately before isEmpty() can return false.
 */
package com.nd.sdp.android.todosdk.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseSessionInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.SessionInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TDLBaseSessionInfo implements Serializable {

    private String path = "";

    private String session = "";

    private int expires = 0;

    private long serverCreateTime = 0;

    public TDLBaseSessionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLBaseSessionInfo(@NonNull BaseSessionInfo sessionEntity) {
        setPath(sessionEntity.getPath());
        setSession(sessionEntity.getSession());
        setExpires(sessionEntity.getExpires());
        setServerCreateTime(sessionEntity.getServerTime());
    }

    /**
     * serverCreateTime stays 0 here, so isEmpty() returns true until setServerCreateTime gives it
     * a positive value.
     */
    public TDLBaseSessionInfo(@NonNull SessionInfo httpSessionInfo) {
        setPath(httpSessionInfo.getPath());
        setSession(httpSessionInfo.getSession());
        setExpires(httpSessionInfo.getExpires());
    }

    /**
     * True when any part is unusable: the path or session is null or empty, or expires or
     * serverCreateTime is zero or below. For example, path "a", session "s", expires 3600 and
     * serverCreateTime 0 still gives true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getPath())
                || TextUtils.isEmpty(getSession())
                || getExpires() <= 0
                || getServerCreateTime() <= 0;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public long getServerCreateTime() {
        return serverCreateTime;
    }

    public void setServerCreateTime(long serverCreateTime) {
        this.serverCreateTime = serverCreateTime;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
