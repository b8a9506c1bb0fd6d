/*
 * Caches BookReviewIdBean lists and returns the ones saved for a given start time and type,
 * filtering the full table in memory.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.bookreview.bussiness.bean.BookReviewIdBean;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookReviewIdDao extends OrmDao<BookReviewIdBean, String> {
    /**
     * @param bookReviewIdBeen
     * @description:插入所有书评id的缓存
     */

    public void insertBookReviewIdCache(List<BookReviewIdBean> bookReviewIdBeen) {
        try {
            // Errors are printed and swallowed, and nothing is reported to the caller.
            insert(bookReviewIdBeen, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<BookReviewIdBean> getBookReviewId(long startTime, int type) {
        List<BookReviewIdBean> tempBookReviewIdBeans = new ArrayList<>();
        // Reads every row, then keeps those whose start time and type both equal the arguments, in
        // table order. The result is empty rather than null when nothing matches.
        List<BookReviewIdBean> bookReviewIdBeans = queryForAll();
        for (BookReviewIdBean bookReviewIdBean : bookReviewIdBeans) {
            if (bookReviewIdBean.getStartTime() == startTime && bookReviewIdBean.getType() == type) {
                tempBookReviewIdBeans.add(bookReviewIdBean);

            }
        }
        return tempBookReviewIdBeans;
    }

}
