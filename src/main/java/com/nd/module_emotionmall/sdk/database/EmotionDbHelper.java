/*
 * Defines the emotion_mall.db file at schema version 1 and creates the download table the first
 * time SQLiteOpenHelper opens a database that does not exist yet.
 */
package com.nd.module_emotionmall.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库帮助类，需要新建表的都写在onCreate方法中.
 */
public class EmotionDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "emotion_mall.db";
    private static final int VERSION = 1;

    /**
     * 创建表的Sql语句描述（Create Table Statement）
     */
    private static final String SQL_CREATE_DOWNLOAD_EMOTION = "CREATE TABLE IF NOT EXISTS t_emotion_download ( _id VARCHAR PRIMARY KEY NOT NULL, _uid INTEGER, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR, url VARCHAR, file_path VARCHAR, addition_info VARCHAR, total_size INTEGER )";

    public EmotionDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run harmlessly on a file that already has the table;
        // _id is a text key that EmotionDownloadDao fills with a generated UUID.
        db.execSQL(SQL_CREATE_DOWNLOAD_EMOTION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
