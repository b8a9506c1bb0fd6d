/*
 * Ties the eight DAOs into one schema at version 12. It creates or drops all their tables and
 * registers each DAO class, so sessions can be built from the resulting config map. It also
 * supplies open helpers that create the tables for a new database. DevOpenHelper handles an
 * upgrade by dropping every table and recreating it, so stored rows are lost.
 */
package com.nd.sdp.android.todosdk.dao.db.greenGen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
*/
@Keep
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; a database file that stores a lower version triggers onUpgrade
     * when opened.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE fail, and the
        // exception stops the remaining calls.
        LastUpdateInfoDao.createTable(db, ifNotExists);
        BaseTaskDao.createTable(db, ifNotExists);
        BaseRemindDao.createTable(db, ifNotExists);
        BaseUserDao.createTable(db, ifNotExists);
        BaseClientDao.createTable(db, ifNotExists);
        BaseFileDao.createTable(db, ifNotExists);
        BaseAgentDao.createTable(db, ifNotExists);
        BaseReceiverInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper calls this with ifExists true, so tables missing from an older schema do
        // not stop the drop.
        LastUpdateInfoDao.dropTable(db, ifExists);
        BaseTaskDao.dropTable(db, ifExists);
        BaseRemindDao.dropTable(db, ifExists);
        BaseUserDao.dropTable(db, ifExists);
        BaseClientDao.dropTable(db, ifExists);
        BaseFileDao.dropTable(db, ifExists);
        BaseAgentDao.dropTable(db, ifExists);
        BaseReceiverInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens or creates the database file with the given name through DevOpenHelper, so an upgrade
     * wipes its data. Returns a session with Session identity scope. Each call makes a new helper,
     * master and session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Each registerDaoClass adds a DaoConfig for that DAO to daoConfigMap, which every session
     * built by newSession receives. A DAO left out here has no config in the map.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LastUpdateInfoDao.class);
        registerDaoClass(BaseTaskDao.class);
        registerDaoClass(BaseRemindDao.class);
        registerDaoClass(BaseUserDao.class);
        registerDaoClass(BaseClientDao.class);
        registerDaoClass(BaseFileDao.class);
        registerDaoClass(BaseAgentDao.class);
        registerDaoClass(BaseReceiverInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope means entities loaded by the same key within this session are the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Base helper that creates all tables for a new database at SCHEMA_VERSION; subclasses decide
     * what onUpgrade does.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists false is enough here because onCreate runs only for a database with no
            // stored version, that is, a new one.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true, then reruns onCreate. After an upgrade from 11 to 12, for
            // example, the tables are empty and built with the version 12 columns.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
