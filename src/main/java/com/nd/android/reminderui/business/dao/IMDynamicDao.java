/*
 * Keeps at most one IMDynamicInfo row per pair of logged-in uid and dynamic object uid when rows
 * go through insertIMDynamicInfo, which deletes the pair's old row before inserting. Queries and
 * deletes filter on the same two columns, and every method logs and swallows database errors
 * instead of throwing.
 */
package com.nd.android.reminderui.business.dao;

import com.nd.android.reminderui.bean.IMDynamicInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;

import utils.LogUtils;

public class IMDynamicDao extends OrmDao<IMDynamicInfo, Long> {
    private static final String TAG = "IMDynamicDao";
    public static final String TABLE_NAME = "tb_reminder_dynamic_IM";
    private static final String CURR_UID = "curr_uid";
    private static final String DYNAMIC_OBJECT_UID = "dynamic_object_uid";

    /**
     * The delete uses these two arguments, not the fields of imDynamicInfo, so they must match its
     * curr_uid and dynamic_object_uid columns or the old row stays beside the new one.
     */
    public void insertIMDynamicInfo(IMDynamicInfo imDynamicInfo, Long imDynamicUid, Long currUid) {

        // A null info returns before the delete, so any existing row is left untouched.
        if (imDynamicInfo == null) {
            return;
        }
        deleteIMDynamicInfo(imDynamicUid, currUid);
        try {
            insert(imDynamicInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "insert info err:" + e.getMessage());
        }
    }


    public IMDynamicInfo queryIMDynamicInfo(Long imDynamicUid, Long currUid) {
        List<IMDynamicInfo> itemInfos = null;
        try {
            HashMap<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put(CURR_UID,currUid);
            fieldValues.put(DYNAMIC_OBJECT_UID,imDynamicUid);
            itemInfos = query(fieldValues);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "query info err:" + e.getMessage());
        }
        // Returns the first match, or null when nothing matches or the query failed.
        return itemInfos != null && itemInfos.size() > 0 ?  itemInfos.get(0) : null;
    }

    public void deleteIMDynamicInfo(Long imDynamicUid, Long currUid) {
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ").append(TABLE_NAME).append(" where ").append(CURR_UID).append(" = ?").append(" and ")
                .append(DYNAMIC_OBJECT_UID).append(" = ?");
        try {
            // Arguments follow placeholder order: curr_uid first, then dynamic_object_uid.
            executeRaw(sqlStatement.toString(),String.valueOf(currUid), String.valueOf(imDynamicUid));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "delete info err:" + e.getMessage());
        }
    }
}
