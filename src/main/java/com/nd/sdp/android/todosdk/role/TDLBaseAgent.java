/*
 * Serializable model of an agent with a user id and a name, which converts to and from the
 * BaseAgent bean. The BaseAgent constructor copies uid and name in, and toBaseAgent builds a new
 * bean with the same two values, mapping userName to the bean's name field.
 */
package com.nd.sdp.android.todosdk.role;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TDLBaseAgent implements Serializable {
    protected long uid;
    protected String userName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public TDLBaseAgent(long uid, String userName){
        this.setUid(uid);
        this.setUserName(userName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLBaseAgent(@NonNull BaseAgent agent){
        this.setUid(agent.getUid());
        this.setUserName(agent.getName());
    }

    /**
     * Returns a new bean on each call, so editing it does not change this object.
     */
    public BaseAgent toBaseAgent(){
        BaseAgent agent = new BaseAgent();
        agent.setUid(this.getUid());
        agent.setName(this.getUserName());

        return agent;
    }
}
