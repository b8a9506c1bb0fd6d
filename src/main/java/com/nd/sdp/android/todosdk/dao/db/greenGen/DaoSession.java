/*
 * Builds one greenDAO session over a database for eight entity types. For each type it copies the
 * shared DaoConfig from the map, gives the copy an identity scope of the requested kind, creates
 * the matching DAO bound to this session, and registers that DAO under its entity class. Because
 * every config is a clone, the identity scope, which is the cache of already-loaded entity
 * objects, belongs to this session alone, and another session built from the same map gets
 * separate caches. clear() empties those caches, and the getters hand out the DAOs built here.
 */
package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.support.annotation.Keep;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseAgent;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseClient;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseRemind;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.dao.db.bean.LastUpdateInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The annotation keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of each DAO's config. Each holds the identity scope that
     * clear() empties, so they are kept after construction.
     */
    private final DaoConfig lastUpdateInfoDaoConfig;
    private final DaoConfig baseTaskDaoConfig;
    private final DaoConfig baseRemindDaoConfig;
    private final DaoConfig baseUserDaoConfig;
    private final DaoConfig baseClientDaoConfig;
    private final DaoConfig baseFileDaoConfig;
    private final DaoConfig baseAgentDaoConfig;
    private final DaoConfig baseReceiverInfoDaoConfig;

    /**
     * One DAO per entity is built once in the constructor and shared by every caller of the
     * matching getter.
     */
    private final LastUpdateInfoDao lastUpdateInfoDao;
    private final BaseTaskDao baseTaskDao;
    private final BaseRemindDao baseRemindDao;
    private final BaseUserDao baseUserDao;
    private final BaseClientDao baseClientDao;
    private final BaseFileDao baseFileDao;
    private final BaseAgentDao baseAgentDao;
    private final BaseReceiverInfoDao baseReceiverInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes. A missing key makes get
     * return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        // The superclass stores the database, so the registered DAOs and session-level operations
        // run on it.
        super(db);

        // Cloning leaves the map's configs untouched, so the same map can seed further sessions,
        // each with its own identity scope.
        lastUpdateInfoDaoConfig =
                daoConfigMap.get(LastUpdateInfoDao.class).clone();
        lastUpdateInfoDaoConfig.initIdentityScope(type);

        baseTaskDaoConfig = daoConfigMap.get(BaseTaskDao.class).clone();
        baseTaskDaoConfig.initIdentityScope(type);

        baseRemindDaoConfig = daoConfigMap.get(BaseRemindDao.class).clone();
        baseRemindDaoConfig.initIdentityScope(type);

        baseUserDaoConfig = daoConfigMap.get(BaseUserDao.class).clone();
        baseUserDaoConfig.initIdentityScope(type);

        baseClientDaoConfig = daoConfigMap.get(BaseClientDao.class).clone();
        baseClientDaoConfig.initIdentityScope(type);

        baseFileDaoConfig = daoConfigMap.get(BaseFileDao.class).clone();
        baseFileDaoConfig.initIdentityScope(type);

        baseAgentDaoConfig = daoConfigMap.get(BaseAgentDao.class).clone();
        baseAgentDaoConfig.initIdentityScope(type);

        baseReceiverInfoDaoConfig =
                daoConfigMap.get(BaseReceiverInfoDao.class).clone();
        baseReceiverInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, because each DAO reads its
        // config's identity scope when it is constructed.
        lastUpdateInfoDao =
                new LastUpdateInfoDao(lastUpdateInfoDaoConfig, this);
        baseTaskDao = new BaseTaskDao(baseTaskDaoConfig, this);
        baseRemindDao = new BaseRemindDao(baseRemindDaoConfig, this);
        baseUserDao = new BaseUserDao(baseUserDaoConfig, this);
        baseClientDao = new BaseClientDao(baseClientDaoConfig, this);
        baseFileDao = new BaseFileDao(baseFileDaoConfig, this);
        baseAgentDao = new BaseAgentDao(baseAgentDaoConfig, this);
        baseReceiverInfoDao =
                new BaseReceiverInfoDao(baseReceiverInfoDaoConfig, this);

        // Registering maps each entity class to its DAO, so the inherited generic session
        // operations, such as insert, update, delete and load by entity class, find the right DAO.
        registerDao(LastUpdateInfo.class, lastUpdateInfoDao);
        registerDao(BaseTask.class, baseTaskDao);
        registerDao(BaseRemind.class, baseRemindDao);
        registerDao(BaseUser.class, baseUserDao);
        registerDao(BaseClient.class, baseClientDao);
        registerDao(BaseFile.class, baseFileDao);
        registerDao(BaseAgent.class, baseAgentDao);
        registerDao(BaseReceiverInfo.class, baseReceiverInfoDao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Empties all eight identity scopes, so later loads build new objects from database rows
     * instead of returning cached ones. Rows stored in the database are unchanged.
     */
    public void clear() {
        lastUpdateInfoDaoConfig.getIdentityScope().clear();
        baseTaskDaoConfig.getIdentityScope().clear();
        baseRemindDaoConfig.getIdentityScope().clear();
        baseUserDaoConfig.getIdentityScope().clear();
        baseClientDaoConfig.getIdentityScope().clear();
        baseFileDaoConfig.getIdentityScope().clear();
        baseAgentDaoConfig.getIdentityScope().clear();
        baseReceiverInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same instance on every call: the one built in the constructor.
     */
    public LastUpdateInfoDao getLastUpdateInfoDao() {
        return lastUpdateInfoDao;
    }

    public BaseTaskDao getBaseTaskDao() {
        return baseTaskDao;
    }

    public BaseRemindDao getBaseRemindDao() {
        return baseRemindDao;
    }

    public BaseUserDao getBaseUserDao() {
        return baseUserDao;
    }

    public BaseClientDao getBaseClientDao() {
        return baseClientDao;
    }

    public BaseFileDao getBaseFileDao() {
        return baseFileDao;
    }

    public BaseAgentDao getBaseAgentDao() {
        return baseAgentDao;
    }

    public BaseReceiverInfoDao getBaseReceiverInfoDao() {
        return baseReceiverInfoDao;
    }

}
