package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Stand-in for the SmartCan frame OrmDatabaseHelper, which is outside code: the app's ORMLite
 * database (the same file the frame's OrmDao stores in); registerOrmClass creates an entity's
 * table when needed and hands out its DAO.
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "smartcan_orm.db";

    public OrmDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // tables are created when their class is registered
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // single schema version
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RuntimeExceptionDao registerOrmClass(Class clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            Log.e("OrmDatabaseHelper", "create table failed: " + e.getMessage());
        }
        return getRuntimeExceptionDao(clazz);
    }
}
