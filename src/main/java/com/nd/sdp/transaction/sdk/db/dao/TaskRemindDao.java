/*
 * Reads TaskRemind rows through a lazily created shared DAO built on BaseDao. One lookup goes by
 * primary key; the other builds an ORMLite where clause on the task instance id, ORed with the
 * strategy id when one is given, and returns the first hit.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.stmt.Where;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;

import java.sql.SQLException;

public class TaskRemindDao  extends BaseDao<TaskRemind>{
    protected static volatile TaskRemindDao sInstance;

    private TaskRemindDao() {
        super();
    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public  static TaskRemindDao getInstance() {
        if(sInstance == null) {
            synchronized(TaskRemindDao.class) {
                  if(sInstance == null) {
                    sInstance = new TaskRemindDao();
                }
            }
        }
        return sInstance;
    }


    public TaskRemind queryTaskRemindById(String id) {
        TaskRemind remind = new TaskRemind();
        return  getDao().queryForId(id);
    }



    public  TaskRemind   queryTaskRemindByTaskId(String task_instance_id,String strategy_id){
        TaskRemind taskRemind =  new TaskRemind();
        Where<TaskRemind, String> where = getDao().queryBuilder().where();

        try {
            where.eq("task_instance_id",task_instance_id);

            // A null or empty strategy_id leaves only the first test, so the query is
            // task_instance_id = ? instead of task_instance_id = ? OR strategy_id = ?.
            if( !TextUtils.isEmpty(strategy_id)) {
                where.or().eq("strategy_id",strategy_id);
            }
            taskRemind   = where.queryForFirst();
        }catch (SQLException  e){
            Log.e("TaskRemindDao", "queryTaskRemindByTaskId: " +e );

        }
        // Null when no row matches, since queryForFirst returns null then; an empty new TaskRemind
        // when the query throws.
        return  taskRemind;
    }
}
