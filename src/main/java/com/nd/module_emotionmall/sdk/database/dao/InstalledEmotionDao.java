/*
 * Reads and writes installed emotion package rows in t_Installed_emotion, keyed by package id,
 * user id and environment, on the connection that SmileyManager manages through SmileyDbProvider.
 * Every public method is static synchronized on this class, so these calls never overlap; each one
 * opens the database, works inside try/finally and closes it again. Writes that change rows run in
 * a transaction, and upserts update first and insert only when no row matched. SQLite failures are
 * logged and turned into a default return value instead of being thrown.
 */
package com.nd.module_emotionmall.sdk.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.util.UuidUtils;

import java.util.ArrayList;
import java.util.List;

public final class InstalledEmotionDao extends SmileyDbProvider{

    /**
     * 获取已安装的表情包数量
     */
    public static synchronized int countInstalled(Context context, long uId, String env) {
        // Stays 0 if the query fails, so an error looks the same as having nothing installed.
        int result = 0;
        SQLiteDatabase db = openDatabase(context);

        final String selection = "_uid=? AND _env=?";
        final String[] selectionArgs = {String.valueOf(uId), env};

        Cursor cursor = null;
        try {
            // Every column is fetched, although only getCount is used.
            cursor = db.query("t_Installed_emotion", null, selection, selectionArgs, null, null, null);
            result = cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getAllInstalledEmotionCount: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    public static synchronized int countByPkgId(Context context, String pkgId, String env) {
        // Starts at -1 so that a failed query can be told apart from a real count of 0.
        int result = -1;
        SQLiteDatabase db = openDatabase(context);
        // Unlike the other lookups, this filter has no _uid term, so rows for every user in the
        // environment are counted.
        final String where = InstalledEmotionTable.PKG_ID + "=? AND _env=?";
        // 参数字符串
        final String[] whereArgs = {pkgId, env};

        Cursor cursor = null;
        try {
            cursor = db.query("t_Installed_emotion", null, where, whereArgs,
                    null, null, null);
            result = cursor.getCount();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "getEmotionRelevanceCountByPkgId: ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    public static synchronized InstalledEmotionRecord getInstalledEmotion(Context context,
                                                                          String pkgId,
                                                                          long uid,
                                                                          String env) {
        InstalledEmotionRecord record = null;
        SQLiteDatabase db = openDatabase(context);
        // A blank pkgId or a zero uid skips the query and returns null.
        if (!TextUtils.isEmpty(pkgId) && uid != 0) {
            final String where = (InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?");
            final String[] whereArgs = new String[]{pkgId, String.valueOf(uid), env};

            Cursor c = null;
            try {
                c = db.query("t_Installed_emotion", null,
                        where, whereArgs, null, null, null);
                // Only the first matching row is read; any further duplicates are ignored.
                if (c.moveToFirst()){
                    record = readRecord(c);
                }
            } catch (SQLiteException e) {
                Log.e("InstalledEmotionDao", "getInstalledEmotion: ", e);
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                closeDatabase();
            }
        }

        return record;
    }

    /**
     * 从游标当前行读取表情记录
     */
    private synchronized static InstalledEmotionRecord readRecord(Cursor host) {
        // Returns null for a missing or closed cursor. A missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException, which the callers' SQLiteException
        // handlers do not catch.
        if (host != null && !host.isClosed()){
            long createTime = host.getLong(
                    host.getColumnIndexOrThrow("_create_time"));
            long modifyTime = host.getLong(
                    host.getColumnIndexOrThrow("_modify_time"));
            String env = host.getString(
                    host.getColumnIndexOrThrow("_env"));

            String pkgId = host.getString(
                    host.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
            String categoryId = host.getString(
                    host.getColumnIndexOrThrow(InstalledEmotionTable.CATEGORY_ID));
            String path = host.getString(
                    host.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
            int position = host.getInt(
                    host.getColumnIndexOrThrow("position"));

            // The version column is not copied into the record.
            InstalledEmotionRecord record = new InstalledEmotionRecord();
            record.id = pkgId;
            record.categoryId = categoryId;
            record.createTime = createTime;
            record.modifyTime = modifyTime;
            record.env = env;
            record.path = path;
            record.position = position;

            return record;
        }

        return null;
    }

    /**
     * 更新移动表情包的位置
     */
    public static synchronized void updatePosition(Context context,
                                                   String pkgId, int position,
                                                   long uid, String env) {
        // Only changes an existing row: if no row matches pkgId, uid and env, nothing is inserted
        // and the call ends silently.
        if (!TextUtils.isEmpty(pkgId) && uid != 0) {
            SQLiteDatabase db = openDatabase(context);

            ContentValues updateValues = new ContentValues();
            // The modify time is stamped on every position change.
            updateValues.put("_modify_time", System.currentTimeMillis());
            updateValues.put("position", position);

            db.beginTransaction();
            try {
                String whereClause = (InstalledEmotionTable.PKG_ID +
                            "=? AND _uid=? AND _env=?");
                String[] whereArgs = new String[]{pkgId, String.valueOf(uid), env};
                db.update("t_Installed_emotion", updateValues, whereClause, whereArgs);
                // Without this mark, endTransaction rolls the update back, and that is what
                // happens when update throws.
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                Log.e("InstalledEmotionDao", "updateInstalledEmotionPosition: ", e);
            } finally {
                db.endTransaction();
                closeDatabase();
            }
        }
    }

    public static synchronized void insertOrUpdate(Context context, String pkgId,
                                                   String categoryId, String version,
                                                   String path, int position, long uid, String env) {
        // The same key rule as the other writers: a blank pkgId or a zero uid returns before the
        // database is opened.
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }

        SQLiteDatabase db = openDatabase(context);
        ContentValues updateValues = new ContentValues();

        updateValues.put(InstalledEmotionTable.PKG_ID, pkgId);

        // An empty version, categoryId or path is left out of the values, so an update keeps the
        // stored value instead of blanking it.
        if (!TextUtils.isEmpty(version)) {
            updateValues.put(InstalledEmotionTable.VERSION, version);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            updateValues.put(InstalledEmotionTable.CATEGORY_ID, categoryId);
        }
        if (!TextUtils.isEmpty(path)) {
            updateValues.put(InstalledEmotionTable.PATH, path);
        }

        // A negative position means keep the current one; for example, insertOrUpdateNoPosition
        // passes -1, which leaves an existing row at its old slot.
        if (position >= 0) {
            updateValues.put("position", position);
        }

        // _uid is always written so that a newly inserted row carries its owner, while env is
        // added only when it is non-empty.
        updateValues.put("_uid", uid);
        if (!TextUtils.isEmpty(env)) {
            updateValues.put("_env", env);
        }
        long currentTimeMillis = System.currentTimeMillis();
        updateValues.put("_modify_time", currentTimeMillis);

        db.beginTransaction();
        try {
            String whereClause = InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?";
            String[] whereArgs = new String[]{pkgId, String.valueOf(uid), env};
            int affectedRowCount = db.update("t_Installed_emotion", updateValues,
                    whereClause, whereArgs);
            // No row matched, so this is a new install: the same values gain a UUID _id and a
            // _create_time equal to _modify_time, and the insert shares the transaction with the
            // update.
            if (affectedRowCount <= 0) {
                updateValues.put("_id", UuidUtils.generateUuid());
                updateValues.put("_create_time", currentTimeMillis);
                db.insert("t_Installed_emotion", null, updateValues);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Log.e("InstalledEmotionDao", "insertOrUpdateInstalledEmotion: ", e);
        } finally {
            db.endTransaction();
            closeDatabase();
        }
    }

    public static synchronized void insertOrUpdateNoPosition(Context mContext, String pkgId, String categoryId,
                                                             String version, String path, long uid, String env) {
        // Passes -1 so that the stored position is never set or changed.
        insertOrUpdate(mContext, pkgId, categoryId, version, path, -1, uid, env);
    }

    public static synchronized List<InstalledEmotionRecord> getByCategory(Context context, String categoryId, long uId, String env) {
        List<InstalledEmotionRecord> result = null;

        // A zero uid skips the query and leaves the result null.
        if (uId != 0) {
            SQLiteDatabase db = openDatabase(context);

            String where = InstalledEmotionTable.CATEGORY_ID + "=? AND _uid=? AND _env=?";
            String[] whereArgs = new String[]{categoryId, String.valueOf(uId), env};

            Cursor c = null;
            try {
                c = db.query("t_Installed_emotion", null,
                        where, whereArgs, null, null, null);
                // The list is created only once a first row exists, so no match returns null
                // instead of an empty list.
                if (c.moveToFirst()) {
                    result = new ArrayList<>();
                    do {
                        // readRecord takes the class lock again, which works because Java monitors
                        // are reentrant.
                        InstalledEmotionRecord record = readRecord(c);
                        if (record != null) {
                            result.add(record);
                        }
                    } while (c.moveToNext());
                }
            } catch (SQLiteException e) {
                // 出现异常，返回null
                result = null;
                Log.e("InstalledEmotionDao", "getInstalledEmotionByCategory: ", e);
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                closeDatabase();
            }
        }


        return result;
    }


    /**
     * 删除安装的表情
     */
    public static synchronized boolean deleteInstalledEmotion(Context context, String pkgId, long uid, String env) {
        // Reports true only when at least one row was deleted; a missing row, a blank key or a
        // caught error gives false.
        boolean isSucc = false;
        if (!TextUtils.isEmpty(pkgId) && uid != 0) {
            SQLiteDatabase db = openDatabase(context);

            try {
                db.beginTransaction();
                String whereClause = (InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?");
                String[] whereArgs = new String[]{pkgId, String.valueOf(uid), env};
                // 执行删除，并返回受影响的行数
                int affectedCount = db.delete("t_Installed_emotion", whereClause, whereArgs);
                if (affectedCount > 0) {
                    isSucc = true;
                }
                // The transaction is committed even when nothing was deleted, because an empty
                // delete is still a successful statement.
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                Log.e("InstalledEmotionDao", "deleteInstalledEmotion: ", e);
            } finally {
                db.endTransaction();
                closeDatabase();
            }
        }
        return isSucc;
    }
}
