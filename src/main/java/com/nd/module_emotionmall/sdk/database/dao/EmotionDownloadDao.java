/*
 * Records a downloaded emotion package for one user and environment as an update-then-insert
 * upsert on t_emotion_download. It borrows the shared connection from DatabaseManager and releases
 * it when the write is done.
 */
package com.nd.module_emotionmall.sdk.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.database.DatabaseManager;
import com.nd.module_emotionmall.util.UuidUtils;

public class EmotionDownloadDao {

    /**
     * 插入或更新下载的表情详情
     */
    public static void insertOrUpdateDownload(Context context, String id, String file_path,
                                              String addition_info, long total_size, long uid,
                                              String env){

        // A blank id, a blank env or a zero uid turns the call into a no-op, so this method never
        // writes a row without all three keys.
        if (TextUtils.isEmpty(id) || uid == 0 || TextUtils.isEmpty(env)){
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(context);

        ContentValues updateValues = new ContentValues();
        // The caller's id is stored in the url column, and url together with _uid and _env
        // identifies the row to update.
        updateValues.put("url", id);
        updateValues.put("file_path", file_path);
        updateValues.put("addition_info", addition_info);
        updateValues.put("total_size", total_size);

        long currentTimeMillis = System.currentTimeMillis();
        updateValues.put("_modify_time", currentTimeMillis);

        try {
            String whereClause = "url=? AND _uid=? AND _env=?";
            String[] whereArgs = new String[]{id, String.valueOf(uid), env};
            int affectRowCount = db.update("t_emotion_download",
                    updateValues, whereClause, whereArgs);

            // No matching row means a first download, so the insert adds the key columns and a
            // fresh UUID, with _create_time equal to _modify_time.
            if (affectRowCount <= 0) {
                updateValues.put("_id", UuidUtils.generateUuid());
                updateValues.put("_uid", uid);
                if (!TextUtils.isEmpty(env)) {
                    updateValues.put("_env", env);
                }
                updateValues.put("_create_time", currentTimeMillis);

                db.insert("t_emotion_download", null, updateValues);
            }
        } catch (SQLiteException e) {
            Log.e("EmotionDownloadDao", "insertOrUpdateEmotionDownload error --> ", e);
        } finally {
            // Runs both on success and after a caught error, so the one open above is always
            // balanced by one close.
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
