/*
 * Keeps a BookReportCountBean per user id in the local cache. An update deletes by the bean's user
 * id and then inserts the new bean, and a read looks the bean up by that same id.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.bookreview.bussiness.bean.BookReportCountBean;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * @description: 操作已读本数，已写范文的本数
 */

public class BookReviewCountDao extends OrmDao<BookReportCountBean, String> {


    private static final String TABLE_NAME = "bookreview_report_count";

    /**
     * @param bookReportCountBean
     * @description:更新用户的信息
     */
    public void updateBookReviewCount(BookReportCountBean bookReportCountBean) {
        try {
            // A failure here is only printed, so the insert below still runs.
            delete(bookReportCountBean.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        insert(bookReportCountBean);

    }


    /**
     * @param uid
     * @return
     * @description: 获取用户的信息
     */

    public BookReportCountBean getUserReviewCount(String uid) {
        BookReportCountBean bean = null;
        try {
            // Any exception leaves bean null, so a caller sees null both for an unknown user and
            // for a failed query.
            bean = queryForId(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
