/*
 * Gives shared access to the PriorityLevel table through a double-checked, lazily built BaseDao
 * singleton, and can wipe every row of that table. releaseInstance() clears the cached object, so
 * a later getInstance() creates a new one.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;

import java.sql.SQLException;

public class PriorityLevelDao extends BaseDao<PriorityLevel> {
    protected static volatile PriorityLevelDao sInstance;

    public PriorityLevelDao() {
        super();
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public  static PriorityLevelDao getInstance() {
        if(sInstance == null) {
            synchronized(PriorityLevelDao.class) {
                if(sInstance == null) {
                    sInstance = new PriorityLevelDao();
                }
            }
        }
        return sInstance;
    }

    //删除所有优先信息
    public Boolean  deleteAllData(){
        try {
            TableUtils.clearTable(getDao().getConnectionSource(),PriorityLevel.class);
        }catch (SQLException e){
            Log.e("PriorityLevelDao", "deleteAllData: " +e );
        }

        // Returns true even when the clear failed and only a log line was written.
        return true;
    }

}
