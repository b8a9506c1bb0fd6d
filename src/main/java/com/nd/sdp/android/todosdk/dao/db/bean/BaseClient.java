package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseAgentDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table BASE_CLIENT (see BaseClientDao): a client the user acts for, with that client's
 * default task settings. Its agents (BASE_AGENT rows with CLIENT_ID = uid) load on first access.
 */
public class BaseClient {

    private Long id;
    private long uid;
    private Long userId;
    private String userName;
    private int isStar;
    private int priority;
    private int endTime;
    private int sortType;

    private List<BaseAgent> myAgents;

    private transient DaoSession daoSession;

    public BaseClient() {
    }

    public BaseClient(Long id, long uid, Long userId, String userName, int isStar, int priority, int endTime,
                      int sortType) {
        this.id = id;
        this.uid = uid;
        this.userId = userId;
        this.userName = userName;
        this.isStar = isStar;
        this.priority = priority;
        this.endTime = endTime;
        this.sortType = sortType;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public List<BaseAgent> getMyAgents() {
        if (myAgents == null) {
            List<BaseAgent> loaded = new ArrayList<>();
            if (daoSession != null) {
                loaded.addAll(daoSession.getBaseAgentDao().queryBuilder()
                        .where(BaseAgentDao.Properties.ClientId.eq(uid)).list());
            }
            myAgents = loaded;
        }
        return myAgents;
    }

    public void setMyAgents(List<BaseAgent> myAgents) {
        this.myAgents = myAgents;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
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

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
