/*
 * Caches CmtIrtThreadInfo review threads in table book_review_all_review. A list is inserted at
 * once, all rows are read back unfiltered, and clearCache deletes them with raw SQL.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class ReviewAllDao extends OrmDao<CmtIrtThreadInfo, String> {
    private static final String TABLE_NAME = "book_review_all_review";


    /**
     * @param threadInfos
     * @description:插入所有的书评信息缓存
     */

    public void insertReviewAllCache(List<CmtIrtThreadInfo> threadInfos) {
        try {
            // A SQLException is printed and swallowed.
            insert(threadInfos, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return
     * @description: 获取书评信息
     */

    public List<CmtIrtThreadInfo> getReportListCache() {

        // Returns every cached thread with no filtering.
        List<CmtIrtThreadInfo> threadInfos = queryForAll();
        return threadInfos;
    }


    public void clearCache() {
        // Removes every cached thread.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
