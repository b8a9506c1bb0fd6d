/*
 * Generic ORMLite data-access base for models keyed by a String id. Each subclass names its model
 * type, and the constructor resolves that type reflectively, gets a RuntimeExceptionDao from the
 * shared DBHelper and reads the table name from the model's DatabaseTable annotation. Subclasses
 * reuse the create, update, query and delete helpers built on mDao. Models extending BaseSyncModel
 * follow a sync convention: edits set editState to 1 and stamp the times, and soft deletes set
 * deleteFlag instead of removing the row.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.BaseModel;
import com.nd.sdp.transaction.sdk.bean.BaseSyncModel;
import com.nd.sdp.transaction.sdk.db.DBHelper;
import com.nd.sdp.transaction.utils.ContextUtil;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 基础Dao类
 */
public class BaseDao<T extends BaseModel> {

    protected DBHelper mHelper;
    protected RuntimeExceptionDao<T, String> mDao;
    protected String tableName;

    /**
     * Runs in every subclass constructor; the model class must carry a DatabaseTable annotation,
     * or reading tableName throws a NullPointerException.
     */
    protected BaseDao() {
        mHelper = DBHelper.getInstance(ContextUtil.INSTANCE.getAppContext());
        mDao = mHelper.getRuntimeExceptionDao(getTClass());
        DatabaseTable databaseTable = mDao.getDataClass().getAnnotation(DatabaseTable.class);
        tableName = databaseTable.tableName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTableName() {
        return tableName;
    }

    public RuntimeExceptionDao<T, String> getDao() {
        return mDao;
    }

    public T queryForId(String id) {
        return mDao.queryForId(id);
    }

    /**
     * Fills an empty id with a random UUID before inserting, so callers can create rows without
     * choosing a key; the passed object is changed in place.
     */
    public int create(T data) {
        if (TextUtils.isEmpty(data.getId())) {
            data.setId(UUID.randomUUID().toString());

        }
        return mDao.create(data);
    }

    public int delete(T data) {
        return mDao.delete(data);
    }

    public int deleteById(String id) {
        return mDao.deleteById(id);
    }

    /**
     * Soft delete: for a BaseSyncModel it sets deleteFlag, marks the row edited and updates it,
     * returning the update count; for any other model nothing is written and 0 is returned.
     */
    public int deleteByDelState(T data) {
        int count = 0;
        if (data instanceof BaseSyncModel) {
            ((BaseSyncModel) data).setDeleteFlag(true);
            setEditedState(data);
            count = update(data);
        }
        return count;
    }

    public List<T> queryAll() {
        return mDao.queryForAll();
    }

    /**
     * Returns rows with editState 1, soft-deleted ones included, because the delete-flag filter is
     * off.
     */
    public List<T> queryEditData() {
        return query(false, new Pair<String, Object>("editState", 1));
    }

    public void createOrUpdate(T data) {
        mDao.createOrUpdate(data);
    }

    /**
     * 更新：注意不要修改其updateTime值
     */
    public int update(T data) {
        return mDao.update(data);
    }

    public int setEditStateAndUpdate(T data) {
        setEditedState(data);
        return update(data);
    }

    /**
     * createTime is set only while it is still 0, so an existing creation time survives later
     * edits; non-sync models are left untouched.
     */
    public void setEditedState(T data) {
        if (data instanceof BaseSyncModel) {
            ((BaseSyncModel) data).setEditState(1);// 被修改过
            ((BaseSyncModel) data).setUpdateTime(System.currentTimeMillis());
            if (((BaseSyncModel) data).getCreateTime() == 0) {
                ((BaseSyncModel) data).setCreateTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 全量删除
     */
    public int deleteAll() {
        // Loads every row and deletes that list, returning the number deleted.
        return mDao.delete(queryAll());
    }

    /**
     * Counts rows with editState 1; any SQLException is logged and the answer is false, as if
     * nothing had changed.
     */
    public boolean hasDataChanged() {
        boolean result = false;
        QueryBuilder<T, String> queryBuilder = mDao.queryBuilder();
        try {
            queryBuilder.setCountOf(true).where().eq("editState", 1);
        } catch (SQLException e) {
            Log.e("Sam", "BaseDao hasDataChanged ", e);
        }
        try {
            long count = mDao.countOf(queryBuilder.prepare());
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            Log.e("Sam", "BaseDao hasDataChanged ", e);
        }
        return result;
    }

    /**
     * Reads the first type argument of the direct superclass, e.g. BaseDao<DailyTask> yields
     * DailyTask.class; a deeper subclass that declares no type argument of its own would fail here
     * with a ClassCastException.
     */
    private Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public QueryBuilder<T, String> queryBuilder() {
        return mDao.queryBuilder();
    }

    /**
     * 增加删除标记条件
     */
    public Where<T, String> addDeleteCondition(Where<T, String> wherePart) throws SQLException {
        return wherePart.eq("deleteFlag", false);
    }

    /**
     * 按单个条件查询，过滤已删除数据
     */
    public List<T> query(String whereColumnName, Object whereValue) {

        return query(true, new Pair<String, Object>(whereColumnName, whereValue));

    }

    /**
     * 查询单条或多条
     */
    @SuppressWarnings("unchecked")
    public List<T> query(boolean filterDeleteFlag, Pair<String, Object>... conditions) {
        // Builds an AND chain: with filterDeleteFlag the chain starts with deleteFlag = false and
        // every condition is appended with and(); without it the first condition opens the chain.
        // Example: query(true, (a,1)) gives deleteFlag=false AND a=1, and query(false, (a,1),
        // (b,2)) gives a=1 AND b=2. Returns null if the query throws.
        List<T> result = null;
        QueryBuilder<T, String> builder = queryBuilder();
        try {
            Where<T, String> wherePart = builder.where();
            if (filterDeleteFlag) {
                wherePart.eq("deleteFlag", false);
            }
            if (conditions != null && conditions.length > 0) {
                int start = 0;
                if (!filterDeleteFlag) {
                    wherePart.eq(conditions[0].first, conditions[0].second);
                    start = 1;
                }

                for (int i = start; i < conditions.length; ++i) {
                    Pair<String, Object> p = conditions[i];
                    wherePart.and().eq(p.first, p.second);
                }
            }
            result = builder.query();
        } catch (SQLException e) {
            Log.e("Sam", "BaseDao query ", e);
        }

        return result;
    }

    public void updateWithTransaction(final List<T> datas) throws SQLException {

        // Runs createOrUpdate for every item inside one ORMLite transaction, so a failure on any
        // item rolls back the earlier writes and is rethrown as SQLException.
        TransactionManager tm = new TransactionManager(mDao.getConnectionSource());
        tm.callInTransaction(new Callable<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call() throws Exception {
                for (T data : datas) {
                    getDao().createOrUpdate(data);
                }
                return true;
            }
        });

    }

}
