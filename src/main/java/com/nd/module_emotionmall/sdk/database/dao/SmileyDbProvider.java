/*
 * Gives DAO subclasses static helpers that open and release the emotion database owned by the
 * SmileyManager singleton, so the DAOs never call SmileyManager directly.
 */
package com.nd.module_emotionmall.sdk.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;

public abstract class SmileyDbProvider {

    public static SQLiteDatabase openDatabase(Context context){
        return SmileyManager.getInstance().openEmotionDatabase(context);
    }

    public static void closeDatabase(){
        SmileyManager.getInstance().closeEmotionDatabase();
    }
}
