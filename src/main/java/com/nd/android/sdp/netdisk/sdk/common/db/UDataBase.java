/*
 * Keeps one writable SQLite database per signed-in user and defines the transfer table schema.
 * getInstance builds the single instance lazily from the current user id, and the constructor
 * opens the database through the nested helper, caching both handles in static fields that close2
 * releases. The helper creates table_transmit on a fresh install and, on a version change, runs
 * the registered upgraders in list order.
 */
package com.nd.android.sdp.netdisk.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.Upgrade2;
import com.nd.android.sdp.netdisk.sdk.common.db.upgrade.Upgrader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class UDataBase {
    private static UDataBase instance = null;
    private static DatabaseHelper dbHelper = null;
    private static SQLiteDatabase database;
    private static String dbName = "netdish";
    
    private static List<Upgrader> upgraders = new ArrayList<Upgrader>();
    
    static {
    	// 在此依次增加升级SQL
    	upgraders.add(new Upgrade2());
    }
    
    private UDataBase(String dbNamePostfix) {  
        // Order matters: dbName must hold the per-user name before DatabaseHelper is built,
        // because the helper passes it to SQLiteOpenHelper; getWritableDatabase then triggers
        // onCreate or onUpgrade.
        dbName = "netdish_" + dbNamePostfix;
        dbHelper = new DatabaseHelper(AppContextUtils.getContext());
        database = dbHelper.getWritableDatabase();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null without caching anything when no user id is available, so callers must check
     * and a later call retries. Example: user id "42" opens a database named netdish_42.
     */
    public synchronized static UDataBase getInstance() {  
        if (instance == null) {  
        	String userId = ImUserUtil.getCurrentUserId();
        	if (TextUtils.isEmpty(userId)){
        		return null;
        	}
        	instance = new UDataBase(userId);
        }  
        return instance;  
    }  
    
    /**
     * Clears the cached instance so the next getInstance opens the database again for whoever is
     * then signed in.
     */
    public void close2() {
    	database.close();
        dbHelper.close();
    	instance = null;
    }
    
    public SQLiteDatabase getDatabase() {
    	return database;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private Context context; 

        public DatabaseHelper(Context context) {
            this(context, dbName, 2);
        }
        
        public DatabaseHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        public DatabaseHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Fresh installs get the version 2 columns id and parent_id directly, so upgraders
            // only run for databases stored at an older version.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_transmit("
            		+ "transmit_id TEXT PRIMARY KEY NOT NULL,id BIGINT DEFAULT -1,parent_id BIGINT DEFAULT -1,"
            		+ "dentry_id TEXT,local_path TEXT,size BIGINT,transmit_size BIGINT,"
            		+ "type INT,state INT," + "create_time BIGINT" + ");");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_transmit ON table_transmit(transmit_id)");
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	// Example: going from version 1 to 2 runs Upgrade2, since 2 > 1. An exception from one
        	// upgrader is logged, and the loop goes on to the next one.
        	Log.e("UDataBase", "onUpgrade " + oldVersion + " to " + newVersion);
        	for (Upgrader upgrader : upgraders){
        		if (upgrader.version > oldVersion){
        			try{
        				upgrader.upgrade(context, db, oldVersion, newVersion);
        			}catch (Exception e){
        				Log.e("UDataBase", "upgrade " + e.getMessage());
        			}
        		}
        	}
        }

    }
}
