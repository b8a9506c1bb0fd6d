/*
 * Extends the client model into a user that also holds its own clients and the uid of the current
 * client, and converts to and from the BaseUser bean. The BaseUser constructor copies the scalar
 * fields, then converts each BaseClient through TDLBaseClient(BaseClient), which in turn converts
 * that client's agents. toBaseUser reverses this into a new bean using toBaseClient and
 * toBaseAgent. A null or empty client or agent list always comes out as an empty ArrayList on the
 * receiving side.
 */
package com.nd.sdp.android.todosdk.role;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseClient;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户 基类
 */
public class TDLBaseUser extends TDLBaseClient {
    //客户 列表
    protected List<TDLBaseClient> myClients;
    //当前客户 UID
    private long currentClientUid;

    /**
     * Sets only the uid. The other fields keep their defaults, sortType stays UpdateTime, and the
     * lists stay null until their getters create them. The boxed Long is unboxed for setUid, so
     * passing null throws NullPointerException.
     */
    public TDLBaseUser(Long uid){
        this.setUid(uid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the same fields as TDLBaseClient(BaseClient) but reads them from BaseUser, and also
     * copies currentClientUid and the client list. It runs the implicit no-arg super constructor,
     * not the BaseClient one.
     */
    public TDLBaseUser(@NonNull BaseUser user){
        this.setUid(user.getUid());
        this.setUserName(user.getUserName());
        this.setSortType(TDLSortType.getType(user.getSortType()));
        this.setCurrentClientUid(user.getCurrentClientUid());

        this.setIsStar(user.getIsStar());
        this.setEndTime(user.getEndTime());
        this.setPriority(user.getPriority());

        setMyClientsFromBaseUser(user);
        setMyAgentsFromBaseUser(user);
    }

    private void setMyClientsFromBaseUser(BaseUser user){
        if (user.getMyClients() != null && ! user.getMyClients().isEmpty()){
            List<TDLBaseClient> list = new ArrayList<>();
            for(BaseClient client : user.getMyClients()) {
                TDLBaseClient tdlBaseClient = new TDLBaseClient(client);
                list.add(tdlBaseClient);
            }
            this.setMyClients(list);
        }else{
            this.setMyClients(new ArrayList<TDLBaseClient>());
        }
    }

    private void setMyClientsToBaseUser(BaseUser user){
        if (this.getMyClients() != null && !this.getMyClients().isEmpty()){
            List<BaseClient> list = new ArrayList<>();
            for(TDLBaseClient client : this.getMyClients()) {
                BaseClient baseClient = client.toBaseClient();
                list.add(baseClient);
            }
            user.setMyClients(list);
        }else{
            user.setMyClients(new ArrayList<BaseClient>());
        }
    }

    /**
     * The result goes through setMyAgents because myAgents is private in TDLBaseClient.
     */
    private void setMyAgentsFromBaseUser(BaseUser user){
        if (user.getMyAgents() != null && !user.getMyAgents().isEmpty()){
            List<TDLBaseAgent> list = new ArrayList<>();
            for(BaseAgent agent : user.getMyAgents()) {
                TDLBaseAgent tdlBaseAgent = new TDLBaseAgent(agent);
                list.add(tdlBaseAgent);
            }
            setMyAgents(list);
        }else{
            setMyAgents(new ArrayList<TDLBaseAgent>());
        }
    }

    public BaseUser toBaseUser(){
        BaseUser baseUser = new BaseUser();
        baseUser.setUid(this.getUid());
        baseUser.setUserName(this.getUserName());

        // Throws NullPointerException if sortType was set to null.
        baseUser.setSortType(this.getSortType().getValue());
        baseUser.setCurrentClientUid(this.getCurrentClientUid());

        baseUser.setEndTime(this.getEndTime());
        baseUser.setPriority(this.getPriority());
        baseUser.setIsStar(this.getIsStar());

        setMyClientsToBaseUser(baseUser);
        setMyAgentsToBaseUser(baseUser);

        return baseUser;
    }

    private void setMyAgentsToBaseUser(BaseUser baseUser){
        if (this.getMyAgents() != null && !this.getMyAgents().isEmpty()){
            List<BaseAgent> list = new ArrayList<>();

            for(TDLBaseAgent agent : getMyAgents()) {
                list.add(agent.toBaseAgent());
            }
            baseUser.setMyAgents(list);
        }else{
            baseUser.setMyAgents(new ArrayList<BaseAgent>());
        }
    }

    /**
     * Because this getter creates the list when it is null, the != null check in
     * setMyClientsToBaseUser always passes, and the empty check alone picks the branch.
     */
    public List<TDLBaseClient> getMyClients() {
        if (myClients == null){
            myClients = new ArrayList<>();
        }
        return myClients;
    }

    public void setMyClients(List<TDLBaseClient> myClients) {
        this.myClients = myClients;
    }

    public long getCurrentClientUid() {
        return currentClientUid;
    }

    public void setCurrentClientUid(long currentClientUid) {
        this.currentClientUid = currentClientUid;
    }
}
