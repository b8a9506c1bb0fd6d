package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseAgentDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table BASE_CLIENT (see BaseClientDao): a client the user acts for, with that client's
 * default task settings. Its agents (BASE_AGENT rows with CLIENT_ID = uid) load on first access.
 */
public class BaseClient extends BaseTaskDefaults implements IdEntity {

    private Long id;
    private long uid;
    /**
     * Matches BaseUser's uid. BaseUser.getMyClients selects clients by USER_ID.
     */
    private Long userId;

    /**
     * Null means not loaded yet. setMyAgents(null) makes the next getMyAgents query again.
     */
    private List<BaseAgent> myAgents;

    /**
     * Transient, so it is not serialized. Without a session, the agents load as an empty list.
     */
    private transient DaoSession daoSession;

    public BaseClient() {
    }

    /**
     * The default settings are stored through BaseTaskDefaults' setters, because those fields are
     * private there.
     */
    public BaseClient(Long id, long uid, Long userId, String userName, int isStar, int priority, int endTime,
                      int sortType) {
        this.id = id;
        this.uid = uid;
        this.userId = userId;
        setUserName(userName);
        setIsStar(isStar);
        setPriority(priority);
        setEndTime(endTime);
        setSortType(sortType);
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public List<BaseAgent> getMyAgents() {
        // The result is cached, including an empty list read while detached. Rows added later are
        // not seen until the list is reset.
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
}
