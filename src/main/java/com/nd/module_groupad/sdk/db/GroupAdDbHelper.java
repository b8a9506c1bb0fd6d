/*
 * Creates groupad.db at version 1 with three tables: t_groupad_top; t_groupad_loop, holding
 * per-group show, scan and close columns; and t_groupad_info, caching ad ids, image dentry ids and
 * detail urls per group. Every CREATE statement uses IF NOT EXISTS. An upgrade drops all three
 * tables and then calls onCreate again, so raising the version discards every stored row.
 */
package com.nd.module_groupad.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupAdDbHelper extends SQLiteOpenHelper {

    public GroupAdDbHelper(Context context) {
        // The null CursorFactory selects the default cursor; changing the 1 makes existing
        // databases go through onUpgrade and lose their data.
        super(context, "groupad.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建置顶广告表
        String aboveAdSql = "CREATE TABLE IF NOT EXISTS t_groupad_top ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT NOT NULL " +
                ", _uid INTEGER, _top_ad_data TEXT, _top_update_time TEXT, _env VARCHAR, _group_id VARCHAR " +
                ", _close_time TEXT )";
        db.execSQL(aboveAdSql);
        // 创建循环广告表
        String loopAdSql = "CREATE TABLE IF NOT EXISTS t_groupad_loop ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT NOT NULL " +
                ", _uid INTEGER, _env VARCHAR, _group_id VARCHAR, _loop_last_show_id TEXT " +
                ",_loop_last_show_time TEXT ,_loop_update_time TEXT ,_loop_scan_time TEXT ,_loop_scanorclose_id TEXT " +
                ",_loop_scanorclose_time TEXT ,_close_time TEXT )";
        db.execSQL(loopAdSql);
        // 广告信息表
        String adInfoSql = "CREATE TABLE IF NOT EXISTS t_groupad_info ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT NOT NULL " +
                ", _ad_id INTEGER, _uid INTEGER, _env VARCHAR, _group_id INTEGER, _ad_dentryid TEXT, _ad_detail_url TEXT)";
        db.execSQL(adInfoSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS t_groupad_top");
        db.execSQL(" DROP TABLE IF EXISTS t_groupad_loop");
        db.execSQL(" DROP TABLE IF EXISTS t_groupad_info");
        onCreate(db);
    }
}
