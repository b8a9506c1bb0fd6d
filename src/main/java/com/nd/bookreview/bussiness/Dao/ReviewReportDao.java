/*
 * Caches BookReviewUserData rows in table book_review_user_data through OrmDao: bulk insert, reads
 * of all rows or one user's rows, a paged read, and per-user or whole-table removal. Per-user
 * access selects rows by the mUserId column.
 */
package com.nd.bookreview.bussiness.Dao;

import android.text.TextUtils;

import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReviewReportDao extends OrmDao<BookReviewUserData,String> {

    private static final String TABLE_NAME = "book_review_user_data";

    public  void  insertReportCache(List<BookReviewUserData> list){
            try {
                // A SQLException from the bulk insert is printed and dropped, so the caller gets
                // no sign of failure.
                insert(list, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    public List<BookReviewUserData> getReportListCache() {
       return queryForAll();
    }

    public void clearCache(long uid) {
        executeRaw("delete from \'" + TABLE_NAME + "\'" + " where mUserId = " + "'" + uid + "'");
    }

    public  void  delTable(){
        executeRaw("drop table " + TABLE_NAME);
    }

    public void queryByUid(long uid) {
    }

    public List<BookReviewUserData> getCache(String uid) {
        // A null or empty uid returns an empty list without touching the database.
        if (TextUtils.isEmpty(uid)){
            return new ArrayList<>();
        }
        return query("mUserId", uid);
    }

    /**
     * index is a zero-based page number: index 2 with pageSize 20 gives limit 40 , 20, which is
     * rows 41 to 60. The uid is bound to the ? placeholder, and the empty-uid check still returns
     * an empty list before any query.
     */
    public List<BookReviewUserData> getCacheByPage(String uid, int index, int pageSize) {
        // SQLite "limit offset , count"
        String sql = "select * from \'" + TABLE_NAME + "\'" + " where mUserId =?"
                + " limit " + index * pageSize + " , " + pageSize;

        if (TextUtils.isEmpty(uid)) {
            return new ArrayList<>();
        }
        return query(sql, new String[]{uid});
    }
}
