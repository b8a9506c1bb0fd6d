package com.nd.smartcan.frame.orm;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Stand-in for the SmartCan frame OrmHandler, which is outside code: hands out the app's one
 * OrmDatabaseHelper (null while there is no application context).
 */
public final class OrmHandler {

    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        if (sHelper == null && AppContextUtils.getContext() != null) {
            sHelper = new OrmDatabaseHelper(AppContextUtils.getContext());
        }
        return sHelper;
    }
}
