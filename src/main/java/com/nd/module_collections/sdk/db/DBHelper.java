/*
 * Opens an OrmLite-managed SQLite database and keeps one shared helper for it. getInstance creates
 * the helper lazily. close and releaseInstance clear the shared reference, so the next getInstance
 * builds a fresh helper. releaseInstance also calls CatalogBadgeDao.releaseInstance. onCreate
 * makes the Catalog table when the database file is first created.
 */
package com.nd.module_collections.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.db.dao.CatalogBadgeDao;
import com.nd.module_collections.ui.utils.g;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "collections_dict_catalog";
    private static final int DB_VERSION = 1;

    private static DBHelper sInstance = null;

    public DBHelper(Context context) {
        // The file name is DB_NAME followed by the value of g.b(), so each distinct value opens a
        // separate database file.
        super(context, DB_NAME + g.b(), null, DB_VERSION);
        
        // When the value is empty this only logs an error; construction still goes on with that
        // name.
        if (TextUtils.isEmpty(String.valueOf(g.b()))) {
            Log.e("Sam", "DBHelper DBHelper 数据库初始化错误，没有当前用户");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //保证单例
    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    public static void releaseInstance() {
        sInstance = null;
        CatalogBadgeDao.releaseInstance();
    }

    @Override
    public void close() {
        super.close();
        // Clearing the reference after closing makes the next getInstance build a new helper
        // instead of handing back a closed one.
        sInstance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A SQLException here is only logged, which leaves the database without the Catalog
            // table.
            TableUtils.createTableIfNotExists(connectionSource, Catalog.class);
        }
        catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldV,
           int newV) {
    }
}
