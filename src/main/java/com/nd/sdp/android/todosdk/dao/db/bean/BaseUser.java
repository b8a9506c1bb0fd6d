package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseAgentDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseClientDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table BASE_USER (see BaseUserDao): the signed-in user's settings. Its clients
 * (BASE_CLIENT rows with USER_ID = uid) and agents (BASE_AGENT rows with USER_ID = uid) load on
 * first access.
 */
public class BaseUser extends BaseTaskDefaults {

    private long currentClientUid;
    /**
     * Boxed. While it is null, neither clients nor agents can load.
     */
    private Long uid;

    /**
     * Null means not loaded yet. setMyClients(null) makes the next getMyClients query again.
     */
    private List<BaseClient> myClients;
    private List<BaseAgent> myAgents;

    /**
     * Transient, so it is not serialized. Without a session, both lists load empty.
     */
    private transient DaoSession daoSession;

    public BaseUser() {
    }

    /**
     * The argument order is not the field order (currentClientUid, isStar, userName, priority,
     * uid, ...), so callers must pass by position.
     */
    public BaseUser(long currentClientUid, int isStar, String userName, int priority, Long uid, int endTime,
                    int sortType) {
        this.currentClientUid = currentClientUid;
        setIsStar(isStar);
        setUserName(userName);
        setPriority(priority);
        this.uid = uid;
        setEndTime(endTime);
        setSortType(sortType);
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public List<BaseClient> getMyClients() {
        // Cached after the first query, including an empty list read while detached or without a
        // uid.
        if (myClients == null) {
            List<BaseClient> loaded = new ArrayList<>();
            if (daoSession != null && uid != null) {
                loaded.addAll(daoSession.getBaseClientDao().queryBuilder()
                        .where(BaseClientDao.Properties.UserId.eq(uid)).list());
            }
            myClients = loaded;
        }
        return myClients;
    }

    public void setMyClients(List<BaseClient> myClients) {
        this.myClients = myClients;
    }

    public List<BaseAgent> getMyAgents() {
        // Selects only agents with USER_ID = uid. Agents of the user's clients load through
        // BaseClient.getMyAgents.
        if (myAgents == null) {
            List<BaseAgent> loaded = new ArrayList<>();
            if (daoSession != null && uid != null) {
                loaded.addAll(daoSession.getBaseAgentDao().queryBuilder()
                        .where(BaseAgentDao.Properties.UserId.eq(uid)).list());
            }
            myAgents = loaded;
        }
        return myAgents;
    }

    public void setMyAgents(List<BaseAgent> myAgents) {
        this.myAgents = myAgents;
    }

    public long getCurrentClientUid() {
        return currentClientUid;
    }

    public void setCurrentClientUid(long currentClientUid) {
        this.currentClientUid = currentClientUid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
