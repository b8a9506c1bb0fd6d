/*
 * Serializable model of a client's settings (star, priority, end time, sort type) plus its agent
 * list, mirroring the BaseClient bean. The BaseClient constructor copies every field in, turning
 * the stored sort value into a TDLSortType and each BaseAgent into a TDLBaseAgent. toBaseClient
 * does the reverse into a fresh bean. In both directions a null or empty agent list becomes an
 * empty ArrayList, so neither side holds a null list after conversion.
 */
package com.nd.sdp.android.todosdk.role;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseClient;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端 基类
 */
public class TDLBaseClient implements Serializable {

    protected long uid;
    //星标
    protected int isStar;
    protected String userName;
    //优先级
    protected int priority;
    //截止时间
    protected int endTime;
    //排序类型 默认为更新时间
    protected TDLSortType sortType = TDLSortType.UpdateTime;
    //代理人 列表
    private List<TDLBaseAgent> myAgents;

    public TDLBaseClient(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the no-arg constructor, this one takes sortType from TDLSortType.getType, replacing
     * the UpdateTime default with whatever that lookup returns.
     */
    public TDLBaseClient(@NonNull BaseClient client){
        this.setUid(client.getUid());
        this.setUserName(client.getUserName());

        this.setIsStar(client.getIsStar());
        this.setEndTime(client.getEndTime());
        this.setPriority(client.getPriority());
        this.setSortType(TDLSortType.getType(client.getSortType()));

        setMyAgentsFromBaseClient(client);
    }

    /**
     * Builds a new list instead of sharing the bean's list, so later edits to either list do not
     * affect the other; each agent is a new TDLBaseAgent as well.
     */
    private void setMyAgentsFromBaseClient(BaseClient client){
        if (client.getMyAgents() != null && !client.getMyAgents().isEmpty()){
            List<TDLBaseAgent> list = new ArrayList<>();
            for(BaseAgent agent : client.getMyAgents()) {
                TDLBaseAgent tdlBaseAgent = new TDLBaseAgent(agent);
                list.add(tdlBaseAgent);
            }
            this.setMyAgents(list);
        }else{
            this.setMyAgents(new ArrayList<TDLBaseAgent>());
        }
    }

    private void setMyAgentsToBaseClient(BaseClient client){
        if (this.getMyAgents() != null && ! this.getMyAgents().isEmpty()){
            List<BaseAgent> list = new ArrayList<>();
            for(TDLBaseAgent agent : this.getMyAgents()) {
                BaseAgent baseAgent = agent.toBaseAgent();
                list.add(baseAgent);
            }
            client.setMyAgents(list);
        }else{
            client.setMyAgents(new ArrayList<BaseAgent>());
        }
    }

    public BaseClient toBaseClient(){
        BaseClient client = new BaseClient();

        client.setUid(this.getUid());
        client.setUserName(this.getUserName());

        // If sortType was set to null, this call throws NullPointerException.
        client.setSortType(this.getSortType().getValue());

        client.setIsStar(this.getIsStar());
        client.setEndTime(this.getEndTime());
        client.setPriority(this.getPriority());

        setMyAgentsToBaseClient(client);

        return client;
    }

    /**
     * Creates an empty list when the field is null, so callers never get null; the returned list
     * is the live field, so callers can add to it directly.
     */
    public List<TDLBaseAgent> getMyAgents() {
        if (myAgents == null){
            myAgents = new ArrayList<>();
        }
        return myAgents;
    }

    public void setMyAgents(List<TDLBaseAgent> myAgents) {
        this.myAgents = myAgents;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public TDLSortType getSortType() {
        return sortType;
    }

    public void setSortType(TDLSortType sortType) {
        this.sortType = sortType;
    }
}
