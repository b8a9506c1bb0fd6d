/*
 * Holds one lazily created BaseDao for TaskLog rows with no extra queries; getInstance() checks
 * the volatile field, locks, and checks again before constructing, and releaseInstance() resets
 * the field to null.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import com.nd.sdp.transaction.sdk.bean.TaskLog;

public class TaskLogDao  extends BaseDao<TaskLog> {
    protected static volatile TaskLogDao sInstance;

    private TaskLogDao() {
        super();
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public  static TaskLogDao getInstance() {
        if(sInstance == null) {
            synchronized(DailyTaskDao.class) {
                if(sInstance == null) {
                    sInstance = new TaskLogDao();
                }
            }
        }
        return sInstance;
    }


}
