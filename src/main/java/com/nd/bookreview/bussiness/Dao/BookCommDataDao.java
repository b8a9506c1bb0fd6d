/*
 * Caches BookReviewCommBean records in table book_review_comm_data. An update replaces the bean by
 * its id, a lookup scans every cached row for a matching uid, start time and type, and clearCache
 * wipes the table with raw SQL.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class BookCommDataDao extends OrmDao<BookReviewCommBean, String> {
    private static final String TABLE_NAME = "book_review_comm_data";

    /**
     * @param bookReviewCommBean
     * @description:缓存信息
     */

    public void upDateBookCommData(BookReviewCommBean bookReviewCommBean) {
        try {
            // Delete by id runs first so the insert below takes the place of the old entry. Any
            // exception here is printed, and the insert still runs.
            delete(bookReviewCommBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        insert(bookReviewCommBean);
    }

    /**
     * @param uid
     * @param createTime
     * @param type
     * @return
     * @description:获取信息
     */

    public BookReviewCommBean getBookCommData(long uid, long createTime, int type) {
        // Loads the whole table and filters in memory. The first bean matching all three fields is
        // returned, and null means no row matched.
        List<BookReviewCommBean> bookReviewCommBeans = queryForAll();
        for (BookReviewCommBean bean : bookReviewCommBeans) {
            if (bean.getUid() == uid && bean.getStartTime() == createTime && bean.getType() == type) {
                return bean;
            }
        }
        return null;
    }


    /**
     * @description:清理缓存
     */

    public void clearCache() {
        // Removes every row, whatever its user or type.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
