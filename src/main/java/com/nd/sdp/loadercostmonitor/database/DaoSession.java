package com.nd.sdp.loadercostmonitor.database;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session over the load-cost database, holding its one DAO.
 */
public class DaoSession extends AbstractDaoSession {
    private final BenchmarkDao benchmarkDao;

    DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, BenchmarkDao.class);
        // No identity scope, so each load builds new Benchmark objects instead of returning cached
        // ones.
        config.initIdentityScope(IdentityScopeType.None);
        benchmarkDao = new BenchmarkDao(config, this);
        // Registering lets the session's generic calls find this DAO for Benchmark.
        registerDao(Benchmark.class, benchmarkDao);
    }

    public BenchmarkDao getBenchmarkDao() {
        return benchmarkDao;
    }
}
