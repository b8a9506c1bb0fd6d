/*
 * Keeps one lazily created BaseDao for TaskTemplate rows, reached through getInstance() with a
 * check, lock, check on a volatile field; releaseInstance() sets the field back to null so the
 * next call rebuilds it.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import com.nd.sdp.transaction.sdk.bean.TaskTemplate;

public class TaskTemplateDao extends BaseDao<TaskTemplate> {

    protected static volatile TaskTemplateDao sInstance;

    private TaskTemplateDao() {
        super();
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public  static TaskTemplateDao getInstance() {
        if(sInstance == null) {

            synchronized(TaskTemplateDao.class) {
                  if(sInstance == null) {
                    sInstance = new TaskTemplateDao();
                }
            }
        }

        return sInstance;
    }
}
