/*
 * Keeps a per-user snapshot of reminder list items. Inserting a list first deletes that user's
 * rows, so the table holds only the latest list for each curr_uid. Reads filter on curr_uid,
 * deleteCacheAll clears every user, and errors are logged and swallowed.
 */
package com.nd.android.reminderui.business.dao;

import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

import utils.LogUtils;

public class ItemInfosDao extends OrmDao<ReminderMainListItemInfo, Long> {

    private static final String TAG = "DynamicInfoDao";

    public static final String TABLE_NAME = "tb_reminder_dynamic_info2";

    private  static final String LOGIN_UID = "curr_uid";

    /**
     * 插入动态列表到数据库中
     */
    public void insertDynamicInfoList(List<ReminderMainListItemInfo> itemInfos,Long currUid) {
        // Deleting before the empty check means passing a null or empty list clears that user's
        // cached items.
        deleteCache(currUid);
        if (null == itemInfos || itemInfos.isEmpty()) {
            return;
        }
        try {
            insert(itemInfos, false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "insertDynamicInfoList err:" + e.getMessage());
        }
    }

    /**
     * 从数据库中查询动态列表
     */
    public List<ReminderMainListItemInfo> queryDynamicInfoLists(Long currUid) {
        List<ReminderMainListItemInfo> itemInfos = null;
        try {
            // Matches rows whose curr_uid equals the argument; a failed query returns null rather
            // than a list, so callers must handle null.
            itemInfos = query(LOGIN_UID,currUid);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "queryDynamicInfoLists err:" + e.getMessage());
        }
        return itemInfos;
    }

    /**
     * 删除  tb_reminder_dynamic_info2的缓存
     */
    public void deleteCache(Long currUid){
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ").append(TABLE_NAME).append(" where ").append(LOGIN_UID).append(" = ?");
        try {
            // currUid is bound as its decimal string to the single placeholder.
            executeRaw(sqlStatement.toString(),String.valueOf(currUid));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * 删除  tb_reminder_dynamic_info2的所有缓存
     */
    public void deleteCacheAll(){
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ").append(TABLE_NAME);
        try {
            // There is no where clause, so this removes the rows of every user.
            executeRaw(sqlStatement.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }
}
