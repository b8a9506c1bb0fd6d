package com.nd.android.coresdk.common.orm;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/** Opens the IM core's databases. */
public final class IMDbUtils {
    private IMDbUtils() {
    }

    /** The current user's IM database, im_&lt;uid&gt;.db. */
    public static DbUtils createDefaultIM() {
        return DbUtils.create(AppFactory.instance().getApplicationContext(),
                "im_" + UCManager.getInstance().getCurrentUserId() + ".db");
    }
}
