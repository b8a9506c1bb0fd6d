// Stand-in for the SmartCan frame OrmDao (outside code): base class of local-storage DAOs. Rows
// of T (an ORMLite-annotated class with id type ID) are stored through the served ORMLite on one
// shared SQLite database of the app; a table is created when it does not exist yet.
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class OrmDao<T, ID> {
    private static final String TAG = "OrmDao";
    private static final String DB_NAME = "smartcan_orm.db";
    private static Helper sHelper;

    private final Class<T> entityClass;

    @SuppressWarnings("unchecked")
    protected OrmDao() {
        Class<T> found = null;
        for (Class<?> c = getClass(); c != null && found == null; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == OrmDao.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    found = (Class<T>) arg;
                }
            }
        }
        if (found == null) {
            throw new IllegalStateException(getClass().getName() + " must give OrmDao a concrete entity class");
        }
        entityClass = found;
    }

    /** The ORMLite DAO of T, creating its table first if needed. */
    protected Dao<T, ID> getDao() throws SQLException {
        ConnectionSource cs = helper().getConnectionSource();
        TableUtils.createTableIfNotExists(cs, entityClass);
        return DaoManager.createDao(cs, entityClass);
    }

    public int insert(T data) {
        try {
            return getDao().create(data);
        } catch (SQLException e) {
            Log.e(TAG, "insert failed: " + e.getMessage());
            return 0;
        }
    }

    /** Inserts all rows in one transaction; with replace, rows with an existing id are updated. */
    public void insert(final List<T> list, final boolean replace) throws SQLException {
        if (list == null || list.isEmpty()) {
            return;
        }
        final Dao<T, ID> dao = getDao();
        TransactionManager.callInTransaction(helper().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T item : list) {
                    if (replace) {
                        dao.createOrUpdate(item);
                    } else {
                        dao.create(item);
                    }
                }
                return null;
            }
        });
    }

    public int delete(ID id) {
        try {
            return getDao().deleteById(id);
        } catch (SQLException e) {
            Log.e(TAG, "delete failed: " + e.getMessage());
            return 0;
        }
    }

    /** Runs a non-query SQL statement with ? arguments; returns the changed row count. */
    public int executeRaw(String sql, String... args) {
        try {
            return getDao().executeRaw(sql, args);
        } catch (SQLException e) {
            Log.e(TAG, "executeRaw failed: " + e.getMessage());
            return 0;
        }
    }

    public T queryForId(ID id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "queryForId failed: " + e.getMessage());
            return null;
        }
    }

    public List<T> queryForAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "queryForAll failed: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /** Rows whose column equals value. */
    public List<T> query(String column, Object value) {
        try {
            return getDao().queryForEq(column, value);
        } catch (SQLException e) {
            Log.e(TAG, "query failed: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /** Rows matching every column = value pair of the map. */
    public List<T> query(Map<String, Object> fieldValues) {
        try {
            return getDao().queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            Log.e(TAG, "query failed: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /** Rows of a raw SELECT (all columns of T's table) with ? arguments. */
    public List<T> query(String sql, String[] args) {
        try {
            Dao<T, ID> dao = getDao();
            return dao.queryRaw(sql, dao.getRawRowMapper(), args).getResults();
        } catch (SQLException e) {
            Log.e(TAG, "raw query failed: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    private static synchronized Helper helper() throws SQLException {
        if (sHelper == null) {
            Context context = AppContextUtils.getContext();
            if (context == null) {
                throw new SQLException("no application context for the database");
            }
            sHelper = new Helper(context);
        }
        return sHelper;
    }

    private static final class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            // tables are created on first use by each DAO
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                              int newVersion) {
            // single schema version
        }
    }
}
