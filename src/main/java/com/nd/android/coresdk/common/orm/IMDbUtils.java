package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Opens the IM core's databases, each once for the process. */
public final class IMDbUtils {
    private static final Map<String, DbUtils> OPENED = new ConcurrentHashMap<>();

    private IMDbUtils() {
    }

    /** The current user's IM database, im_&lt;uid&gt;.db. */
    public static synchronized DbUtils createDefaultIM() {
        String name = "im_" + UCManager.getInstance().getCurrentUserId() + ".db";
        DbUtils db = OPENED.get(name);
        if (db == null) {
            db = DbUtils.create(AppFactory.instance().getApplicationContext(), name);
            OPENED.put(name, db);
        }
        return db;
    }
}
