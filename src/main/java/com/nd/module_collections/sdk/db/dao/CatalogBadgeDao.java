package com.nd.module_collections.sdk.db.dao;

/**
 * The catalog badges' data access, one per signed-in user; DBHelper drops it with its own
 * instance so both are rebuilt for the next user.
 */
public final class CatalogBadgeDao {

    private static CatalogBadgeDao sInstance;

    private CatalogBadgeDao() {
    }

    public static synchronized CatalogBadgeDao getInstance() {
        if (sInstance == null) {
            sInstance = new CatalogBadgeDao();
        }
        return sInstance;
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }
}
