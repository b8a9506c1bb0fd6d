/*
 * Caches CmtIrtComment objects per user in table cmtirt_comment, the same table
 * CmtIrtCommentOrmDao uses. A clear from either class therefore empties what both read.
 */
package com.nd.bookreview.bussiness.Dao;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PersonalCommentOrmDao extends OrmDao<CmtIrtComment, String> {
    private static final String TABLE_NAME = "cmtirt_comment";

    /**
     * @param uid
     * @description: 根据uid获取缓存的comment
     */

    public List<CmtIrtComment> getFromCache(String uid) {
        // A null or empty uid returns an empty list without touching the database.
        if (TextUtils.isEmpty(uid)) {
            return new ArrayList<>();
        } else {
            // Selects the rows whose mUid column equals the given uid.
            return query("mUid", uid);
        }
    }

    /**
     * @param comments
     * @description:写入缓存
     */

    public void writeToCache(List<CmtIrtComment> comments) {
        try {
            // Errors are printed and swallowed.
            insert(comments, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description:清除缓存
     */

    public void clearCache() {
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
