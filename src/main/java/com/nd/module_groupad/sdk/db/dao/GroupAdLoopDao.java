/*
 * Stores and reads the per-group rotation state of group ads in t_groupad_loop, and a cached list
 * of each group's ads in t_groupad_info. Every method that opens the database through getDatabase
 * also calls release before it returns. All methods except existsLoop wrap their statements in a
 * transaction that is committed only when no exception occurs. Failures are not thrown: methods
 * return false, null, or whatever they had built so far. The last scanorclose id and time kept per
 * group let isCloseByAdId and getLastCloseLoopList find ads acted on within the last 6 hours.
 */
package com.nd.module_groupad.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.sdk.db.bean.LoopBean;

import java.util.ArrayList;
import java.util.List;

public class GroupAdLoopDao extends GroupAdDbAccess {

    /**
     * Reports whether t_groupad_loop already has a row for gid. An empty gid returns false without
     * opening the database, and any query exception is ignored, so the result stays false.
     * saveLoop relies on this to choose between update and insert.
     */
    public static boolean existsLoop(Context context, String gid) {
        boolean result = false;
        if (TextUtils.isEmpty(gid)) {
            return result;
        }

        Cursor c = null;
        SQLiteDatabase db = getDatabase(context);
        try {
            String sql = " select _id from t_groupad_loop where _group_id= ?";
            c = db.rawQuery(sql, new String[]{gid});
            if (c.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            // no doing
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        release();
        return result;
    }

    /**
     * Upserts the loop row for gid: an existing row is updated, otherwise a new row is inserted
     * with _group_id set. Every other argument is written only when it is non-empty, so null or ""
     * leaves that column unchanged on update and NULL on insert, and this method can't clear a
     * column. For example, saveLoop(ctx, "12", "5", t, null, null, null, null, null) changes only
     * the last show id and last show time of group 12.
     */
    public static boolean saveLoop(Context context, String gid, String lastShowId, String lastShowTime
            , String updateTime, String closeTime, String scanTime, String lastCloseId, String lastCloseTime) {
        boolean result = false;
        if (TextUtils.isEmpty(gid)) {
            return result;
        }
        boolean isSuc;
        SQLiteDatabase db = getDatabase(context);
        try {
            db.beginTransaction();
            if (existsLoop(context, gid)) {
                // 说明有了
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(lastShowId)) {
                    values.put("_loop_last_show_id", lastShowId);
                }
                if (!TextUtils.isEmpty(lastShowTime)) {
                    values.put("_loop_last_show_time", lastShowTime);
                }
                if (!TextUtils.isEmpty(updateTime)) {
                    values.put("_loop_update_time", updateTime);
                }
                if (!TextUtils.isEmpty(closeTime)) {
                    values.put("_close_time", closeTime);
                }
                if (!TextUtils.isEmpty(scanTime)) {
                    values.put("_loop_scan_time", scanTime);
                }
                if (!TextUtils.isEmpty(lastCloseId)) {
                    values.put("_loop_scanorclose_id", lastCloseId);
                }
                if (!TextUtils.isEmpty(lastCloseTime)) {
                    values.put("_loop_scanorclose_time", lastCloseTime);
                }
                // The update matches on _group_id alone, so every row stored with that gid
                // receives the same values.
                db.update("t_groupad_loop", values, "_group_id = ? ", new String[]{gid});
            } else {
                ContentValues values = new ContentValues();
                values.put("_group_id", gid);
                if (!TextUtils.isEmpty(lastShowId)) {
                    values.put("_loop_last_show_id", lastShowId);
                }
                if (!TextUtils.isEmpty(lastShowTime)) {
                    values.put("_loop_last_show_time", lastShowTime);
                }
                if (!TextUtils.isEmpty(updateTime)) {
                    values.put("_loop_update_time", updateTime);
                }
                if (!TextUtils.isEmpty(closeTime)) {
                    values.put("_close_time", closeTime);
                }
                if (!TextUtils.isEmpty(scanTime)) {
                    values.put("_loop_scan_time", scanTime);
                }
                if (!TextUtils.isEmpty(lastCloseId)) {
                    values.put("_loop_scanorclose_id", lastCloseId);
                }
                if (!TextUtils.isEmpty(lastCloseTime)) {
                    values.put("_loop_scanorclose_time", lastCloseTime);
                }
                db.insert("t_groupad_loop", null, values);
            }
            // Without this call, endTransaction rolls the update or insert back.
            db.setTransactionSuccessful();

            isSuc = true;
        } catch (Exception e) {
            // The finally block still ends the transaction and releases the database before false
            // is returned; because setTransactionSuccessful was not reached, the write is
            // discarded.
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return isSuc;
    }

    /**
     * Replaces the cached ads of gid inside one transaction: all of its t_groupad_info rows are
     * deleted, then up to 8 entries are inserted, so a failure leaves the old rows in place. An
     * empty list only clears the group. A null list or an empty gid returns false and changes
     * nothing.
     */
    public static boolean saveAdList(Context context, String gid, List<GroupAdShowInfo> adList) {
        boolean isSave = false;
        if (TextUtils.isEmpty(gid) || adList == null) {
            return isSave;
        }
        SQLiteDatabase db = getDatabase(context);
        try {
            db.beginTransaction();

            db.delete("t_groupad_info", "_group_id = ?", new String[]{gid});

            // Caps the inserts at 8, matching the limit 8 used by getAdShowList; a 12-item list
            // stores items 0 to 7 and drops the rest.
            int forSize = adList.size() >= 8 ? 8 : adList.size();
            for (int i = 0; i < forSize; i++) {
                ContentValues values = new ContentValues();
                values.put("_ad_dentryid", adList.get(i).getImg_dentryid());
                values.put("_ad_detail_url", adList.get(i).getDetail_url());
                values.put("_group_id", gid);
                // The ad id is stored as its decimal string; getAdShowList parses it back with
                // Integer.valueOf.
                values.put("_ad_id", String.valueOf(adList.get(i).getAd_id()));
                db.insert("t_groupad_info", null, values);
            }
            db.setTransactionSuccessful();
            isSave = true;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return isSave;
    }

    /**
     * Reads the loop row of gid into a LoopBean. It returns null when gid is empty, no row exists
     * or the query fails. Only the first matching row is used. _loop_scanorclose_time is not
     * selected, so the bean carries the last close id without its time.
     */
    public static LoopBean getLoop(Context context, String gid) {
        LoopBean loopBean = null;
        if (TextUtils.isEmpty(gid)) {
            return loopBean;
        }

        SQLiteDatabase db = getDatabase(context);
        Cursor c = null;
        try {
            db.beginTransaction();
            String sql = " select  _loop_update_time , _loop_last_show_id , _loop_last_show_time , _close_time,_loop_scan_time,_loop_scanorclose_id from t_groupad_loop where _group_id = ? ";
            c = db.rawQuery(sql, new String[]{gid});
            if (c.moveToNext()) {
                String loopAdUpdateTime = c.getString(c.getColumnIndex("_loop_update_time"));
                String loopLastShowId = c.getString(c.getColumnIndex("_loop_last_show_id"));
                String loopLastShowTime = c.getString(c.getColumnIndex("_loop_last_show_time"));
                String closeTime = c.getString(c.getColumnIndex("_close_time"));
                String loopScanTime = c.getString(c.getColumnIndex("_loop_scan_time"));
                String loopScanOrCloseId = c.getString(c.getColumnIndex("_loop_scanorclose_id"));
                loopBean = new LoopBean();
                loopBean.setLoopAdUpDateTime(loopAdUpdateTime);
                loopBean.setLoopLastShowId(loopLastShowId);
                loopBean.setLoopLastShowTime(loopLastShowTime);
                loopBean.setCloseTime(closeTime);
                loopBean.setGid(gid);
                loopBean.setScanTime(loopScanTime);
                loopBean.setLastCloseId(loopScanOrCloseId);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.e("GroupAdLoopDao", "qureyAdFromTLoop: ", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return loopBean;
    }

    /**
     * 查询 6小时 1次点击 点击的广告
     * @param context
     */
    public static List<LoopBean> getLastCloseLoopList(Context context) {
        // Scans the loop rows of all groups, not just one, and needs no gid.
        SQLiteDatabase db = getDatabase(context);
        Cursor c = null;
        List<LoopBean> results = null;
        try {
            db.beginTransaction();
            // julianday differences are in days, so multiplying by 24 gives hours. A row stamped
            // 10:00 and read at 14:30 local time gives 4.5, which is under 6, so it is returned;
            // one stamped 07:00 gives 7.5 and is not. A NULL or unparseable time makes julianday
            // NULL, so such rows never match. Stored times are compared with local now, so they
            // have to be written in local time in a format julianday accepts.
            String sql = " select _loop_scanorclose_id,_loop_scanorclose_time from t_groupad_loop where (julianday('now','localtime')*24 - julianday(_loop_scanorclose_time)*24) < CAST(? AS REAL) ";
            c = db.rawQuery(sql, new String[]{"6"});
            // The list is created only after rawQuery succeeds. A failure before this point
            // returns null; a failure while reading returns the rows collected so far.
            results = new ArrayList<>();
            while (c.moveToNext()) {
                LoopBean loopBean = new LoopBean();
                // Only the id is copied; the time column serves the filter and is not put into the
                // bean.
                loopBean.setLastCloseId(c.getString(c.getColumnIndex("_loop_scanorclose_id")));
                results.add(loopBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("GroupAdLoopDao", "queryLastCloseLoopAdList: ", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return results;
    }

    /**
     * 根据groupId 查找广告list
     *
     * @param context
     * @param gid
     * @return
     */
    public static List<GroupAdShowInfo> getAdShowList(Context context, String gid) {
        // An empty gid returns null rather than an empty list, so callers have to check both.
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        SQLiteDatabase db = getDatabase(context);
        Cursor c = null;
        List<GroupAdShowInfo> adlist = null;
        try {
            db.beginTransaction();
            // The limit 8 matches the cap in saveAdList. With no order by, rows come back in
            // whatever order SQLite yields.
            String sql = " select * from t_groupad_info where _group_id =? limit 8";
            c = db.rawQuery(sql, new String[]{gid});
            adlist = new ArrayList<>();
            while (c.moveToNext()) {
                GroupAdShowInfo groupAdInfoBean = new GroupAdShowInfo();
                String adDetail = c.getString(c.getColumnIndex("_ad_dentryid"));
                String adUrl = c.getString(c.getColumnIndex("_ad_detail_url"));
                String adId = c.getString(c.getColumnIndex("_ad_id"));
                groupAdInfoBean.setImg_dentryid(adDetail);
                groupAdInfoBean.setDetail_url(adUrl);
                // _ad_id stays 0 when the stored value is NULL or empty. A non-numeric value
                // throws NumberFormatException, which the catch logs, and the list then holds only
                // the rows added before it.
                if (!TextUtils.isEmpty(adId)) {
                    groupAdInfoBean.setAd_id(Integer.valueOf(adId));
                }
                groupAdInfoBean.setGroupId(gid);
                adlist.add(groupAdInfoBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("GroupAdLoopDao", "qureyAdShowList: ", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return adlist;
    }

    /**
     * 根据adId查询广告info
     * @param context
     * @param adId
     * @return
     */
    public static GroupAdShowInfo findAdInfo(Context context, String adId, String gid) {
        GroupAdShowInfo groupAdInfoBean = null;
        // Both adId and gid must be non-empty, or null is returned without opening the database.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(gid)) {
            return groupAdInfoBean;
        }
        SQLiteDatabase db = getDatabase(context);
        Cursor c = null;
        try {
            db.beginTransaction();
            // The lookup matches _ad_id only: gid is not part of the query and is just copied onto
            // the result. If several groups cache the same ad id, the first row returned wins.
            String sql = " select * from t_groupad_info where _ad_id = ?";
            c = db.rawQuery(sql, new String[]{adId});
            if (c.moveToNext()) {
                String adDetail = c.getString(c.getColumnIndex("_ad_dentryid"));
                String adUrl = c.getString(c.getColumnIndex("_ad_detail_url"));
                groupAdInfoBean = new GroupAdShowInfo();
                groupAdInfoBean.setImg_dentryid(adDetail);
                groupAdInfoBean.setDetail_url(adUrl);
                groupAdInfoBean.setAd_id(Integer.valueOf(adId));
                groupAdInfoBean.setGroupId(gid);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("GroupAdLoopDao", "qureyAdFromTInfo: ", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return groupAdInfoBean;
    }

    /**
     * 根据adid 判断逻辑 广告是否关闭过
     *
     * @param context
     * @param adId
     * @return 关闭过为true, 没关闭过为false
     */
    public static boolean isCloseByAdId(Context context, String adId) {
        // With no match or any exception, the result stays false. adId is not checked for
        // emptiness before the query.
        Boolean result = false;
        SQLiteDatabase db = getDatabase(context);
        Cursor c = null;
        try {
            db.beginTransaction();

            // The query matches only when adId is the stored last scanorclose id of some group and
            // that time is under 6 hours old. An older close of the same ad returns false, and so
            // does an ad that a later close in the same group has replaced.
            String sql = " select _loop_scanorclose_id from t_groupad_loop where _loop_scanorclose_id = ? and  (julianday('now','localtime')*24 - julianday(_loop_scanorclose_time)*24) < CAST(? AS REAL)   ";
            // The 6 is bound as text and cast to a number before it is compared against the
            // number of hours, so it acts as the 6-hour window.
            c = db.rawQuery(sql, new String[]{adId, "6"});
            if (c.moveToNext()) {
                result = true;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Logging is the only handling, so a query error reads to callers as not closed.
            Log.e("GroupAdLoopDao", "queryIsCloseByAdid: ", e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            release();
        }
        return result;
    }
}
