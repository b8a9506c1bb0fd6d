/*
 * Process-wide DAO for Group rows; its only addition to BaseDao is a clear of the whole table.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Group;

import java.sql.SQLException;

public class GroupDao extends BaseDao<Group> {

    protected static volatile GroupDao sInstance;

    private GroupDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public static GroupDao getInstance() {
        if (null == sInstance) {
            synchronized (GroupDao.class) {
                if (null == sInstance) {
                    sInstance = new GroupDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * 全量删除
     */
    public Boolean deleteAllData() {
        // TableUtils.clearTable empties the whole Group table; a SQLException is only logged, so
        // true is returned whether or not the clear succeeded.
        try {
            TableUtils.clearTable(getDao().getConnectionSource(), Group.class);
        } catch (SQLException e) {
            Log.e("GroupDao", "deleteAllData: " + e);
        }
        return true;
    }
}
