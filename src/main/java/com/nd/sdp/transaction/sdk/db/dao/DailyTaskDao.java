/*
 * Process-wide DAO for DailyTask rows that adds filtered queries on top of BaseDao. The queries
 * are ORMLite where clauses on snake_case column names, and each of them leaves out rows whose
 * delete_flag is set. Every query method logs a SQLException and returns null, so callers must
 * expect null as well as an empty list.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.utils.CommonUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 每日任务DAO
 */
public class DailyTaskDao extends BaseDao<DailyTask> {

    private static final String TAG = "DailyTaskDao";

    protected static volatile DailyTaskDao sInstance;

    private DailyTaskDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Clears the cached instance, so the next getInstance builds a new DAO and fetches the
     * DBHelper again.
     */
    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public static DailyTaskDao getInstance() {
        if (null == sInstance) {
            synchronized (DailyTaskDao.class) {
                if (null == sInstance) {
                    sInstance = new DailyTaskDao();
                }
            }
        }

        return sInstance;
    }


    /**
     * Finished custom tasks are those with customized true and any state other than 0, not
     * soft-deleted.
     */
    public List<DailyTask> queryAllFinishCustomTasks() {
        try {
            QueryBuilder<DailyTask, String> queryBuilder = getDao().queryBuilder();
            return queryBuilder.where().
                    eq("customized", true).and().
                    ne("state", 0).and().
                    eq("delete_flag", false).
                    query();
        } catch (SQLException e) {
            Log.e(TAG, "queryAllFinishCustomTasks: " + e);
        }
        return null;
    }

    /**
     * @return 本地未删除的、当前用户为执行人的任务列表
     */
    public List<DailyTask> queryAllExecutorUnFinishTasks() {
        // Filters only on delete_flag and on the current user as executor; task state is not part
        // of the condition.
        try {
            QueryBuilder<DailyTask, String> queryBuilder = getDao().queryBuilder();
            return queryBuilder.where().
                    eq("delete_flag", false).and().
                    eq("executor_id", CommonUtil.getCurrentUserId()).
                    query();
        } catch (SQLException e) {
            Log.e(TAG, "queryAllUnFinishTasks: " + e);
        }
        return null;
    }

    /**
     * Looks up by id with queryForFirst, so an id that is not present yields null.
     */
    public DailyTask queryLocalTasksBy(String taskInstanceId) {
        try {
            QueryBuilder<DailyTask, String> queryBuilder = getDao().queryBuilder();

            return queryBuilder.where().eq("id", taskInstanceId).queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "queryAllFinishCustomTasks: " + e);
        }
        return null;
    }

    public List<DailyTask> queryFinishCustomTasks(String groupId, String taskPriority, long fromDateTime, long toDateTime) {
        QueryBuilder<DailyTask, String> queryBuilder = getDao().queryBuilder();

        Where<DailyTask, String> where = queryBuilder.where();
        try {
            where.eq("customized", true).and().ne("state", 0);

            if (!TextUtils.isEmpty(groupId)) {
                where.and().eq("group_id", groupId);
            }
            if (!TextUtils.isEmpty(taskPriority)) {
                where.and().eq("priority_level_id", taskPriority);
            }
            // The end_time range applies only when both bounds are non-zero: from=0, to=1000
            // ignores the range entirely, while from=500, to=1000 keeps tasks ending between 500
            // and 1000 inclusive.
            if (fromDateTime != 0 && toDateTime != 0) {
                where.and().ge("end_time", fromDateTime).and().le("end_time", toDateTime);
            }

            return where.and().eq("delete_flag", false).query();
        } catch (SQLException e) {
            Log.e(TAG, "queryFinishCustomTasks: " + e);
        }
        return null;
    }

    public List<DailyTask> searchCustomTasks(String keyword) {
        QueryBuilder<DailyTask, String> queryBuilder = getDao().queryBuilder();

        Where<DailyTask, String> where1 = queryBuilder.where();
        try {
            // ORMLite's and(a, b) and or(a, b) combine clauses already built, giving (customized
            // AND state <> 0 AND not deleted) AND (task_name LIKE %keyword% OR transaction_desc
            // LIKE %keyword%); a null keyword becomes the text null in both patterns, and % or _
            // inside the keyword act as wildcards.
            where1.and(where1.eq("customized", true).and().
                            ne("state", 0).and().
                            eq("delete_flag", false),
                    where1.or(
                            where1.like("task_name", "%" + keyword + "%"),
                            where1.like("transaction_desc", "%" + keyword + "%"))
            );

            return where1.query();
        } catch (SQLException e) {
            Log.e(TAG, "searchCustomTasks: " + e);
        }
        return null;
    }

}
