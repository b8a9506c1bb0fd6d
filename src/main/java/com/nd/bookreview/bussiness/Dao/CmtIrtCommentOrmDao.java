/*
 * Caches CmtIrtComment objects in table cmtirt_comment: callers write a list, read back the whole
 * table, or clear it. PersonalCommentOrmDao names the same table, so clearing here also removes
 * the rows that class reads.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * @description: CmtIrtCommentBean点赞数缓存
 */

public class CmtIrtCommentOrmDao extends OrmDao<CmtIrtComment, String> {
    private static final String TABLE_NAME = "cmtirt_comment";

    /**
     * @return
     * @description:获取缓存点赞数
     */

    public List<CmtIrtComment> getCmtIrtCommentListCache() {
        // Returns every cached comment with no filter by user or object.
        List<CmtIrtComment> cmtIrtCommentList = queryForAll();
        return cmtIrtCommentList;

    }

    /**
     * @param cmtIrtCommentList
     * @description:写入缓存点数数
     */

    public void insertCmtCache(List<CmtIrtComment> cmtIrtCommentList) {
        try {
            // A SQLException is printed only; the caller gets no signal.
            insert(cmtIrtCommentList, true);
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
