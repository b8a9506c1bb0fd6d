/*
 * Reads and writes the pinned-ad row for each group in the t_groupad_top table, using the database
 * returned by the inherited getDatabase. queryTopAd turns the first matching row into a TopAdBean.
 * saveTopAd upserts: it asks hasTopAd whether a row exists, then updates or inserts inside one
 * transaction. Each method calls the inherited release() in its finally block, and an empty or
 * null group id makes every method return early without opening the database.
 */
package com.nd.module_groupad.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_groupad.sdk.db.bean.TopAdBean;

public class TopAdDao extends GroupAdDbAccess{

    public TopAdDao() {}

    /**
     * 根据groupId 获取账号下对应群组的置顶广告
     */
    public static TopAdBean queryTopAd(Context context, String groupId) {
        // Stays null when the group id is empty, when no row matches, or when the query throws, so
        // null is the only "not found" signal.
        TopAdBean topAdBean = null;

        if (!TextUtils.isEmpty(groupId)) {
            SQLiteDatabase database = getDatabase(context);
            Cursor cursor = null;

            try {
                String sql = " select * from t_groupad_top where _group_id = ?";
                cursor = database.rawQuery(sql, new String[]{groupId});
                // Only the first matching row is read, and the bean's group id comes from the
                // argument rather than from a column.
                if (cursor.moveToNext()) {
                    String closeTime = cursor.getString(cursor.getColumnIndex("_close_time"));
                    String data = cursor.getString(cursor.getColumnIndex("_top_ad_data"));
                    String updateTime = cursor.getString(cursor.getColumnIndex("_top_update_time"));
                    topAdBean = new TopAdBean();
                    topAdBean.setCloseTime(closeTime);
                    topAdBean.setData(data);
                    topAdBean.setUpdateTime(updateTime);
                    topAdBean.setGroupId(groupId);
                }
            } catch (Exception e) {
                Log.e("GroupAdTopDao", "queryTopAdBeanByGid: ", e);
            } finally {
                // The cursor is closed before release(), whether the read succeeded or threw.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                release();
            }
        }
        return topAdBean;
    }

    /**
     * Upserts the row for groupId. A null closeTime, data or updateTime is left out of the
     * ContentValues, so an update keeps the stored column and an insert leaves it unset. For
     * example, saveTopAd(ctx, "g1", null, "json", null) on an existing row changes only
     * _top_ad_data. Returns false for an empty id or a thrown exception, otherwise true.
     */
    public static boolean saveTopAd(Context context, String groupId, String closeTime, String data, String updateTime) {
        boolean isSuccessed = true;
        if (!TextUtils.isEmpty(groupId)) {
            SQLiteDatabase database = getDatabase(context);
            try {
                database.beginTransaction();
                if (hasTopAd(context, groupId)) {
                    ContentValues values = new ContentValues();
                    if (closeTime != null) {
                        values.put("_close_time", closeTime);
                    }

                    if (data != null) {
                        values.put("_top_ad_data", data);
                    }

                    if (updateTime != null) {
                        values.put("_top_update_time", updateTime);
                    }
                    database.update("t_groupad_top", values, "_group_id = ? ", new String[]{groupId});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("_group_id", groupId);
                    if (closeTime != null) {
                        values.put("_close_time", closeTime);
                    }

                    if (data != null) {
                        values.put("_top_ad_data", data);
                    }

                    if (updateTime != null) {
                        values.put("_top_update_time", updateTime);
                    }
                    database.insert("t_groupad_top", null, values);
                }
                // Reached only if nothing above threw, so endTransaction in the finally block
                // commits the work; otherwise it rolls back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                isSuccessed = false;
            } finally {
                if (database != null) {
                    database.endTransaction();
                    release();
                }

            }
        } else {
            isSuccessed = false;
        }
        return isSuccessed;
    }

    /**
     * True when at least one row exists for groupId; an empty id yields false, which sends
     * saveTopAd down the insert path.
     */
    private static boolean hasTopAd(Context context, String groupId) {
        boolean isHas = false;
        if (!TextUtils.isEmpty(groupId)) {
            SQLiteDatabase database = getDatabase(context);
            Cursor cursor = null;
            try {
                String query = " select * from t_groupad_top where _group_id =?";
                cursor = database.rawQuery(query, new String[]{groupId});
                if (cursor.moveToNext()) {
                    isHas = true;
                }
            } catch (Exception e) {
                // query failure is treated as "no record"
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                release();
            }
        }
        return isHas;
    }
}
