/*
 * Stores and reads cached BookReviewRecommendInfo lists in table book_review_all_recomm_books,
 * selecting them on read by create time and type.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.forum.bean.bookreview.BookReviewRecommendInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookReviewAllBookIdOrmDao extends OrmDao<BookReviewRecommendInfo, String> {
    private static final String TABLE_NAME = "book_review_all_recomm_books";


    /**
     * @param bookReviewRecommendInfo
     * @description:插入所有书缓存
     */

    public void insertAllRecommendBookIdsCache(List<BookReviewRecommendInfo> bookReviewRecommendInfo) {
        try {
            // A SQLException is printed and swallowed, so callers cannot tell whether the batch
            // was written.
            insert(bookReviewRecommendInfo, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param createTime
     * @param type
     * @return
     * @description:获取缓存
     */

    public List<BookReviewRecommendInfo> getAllRecommendBookIdsCache(long createTime, int type) {
        List<BookReviewRecommendInfo> tempList = new ArrayList<>();
        // Every cached row is read, then kept only when both createTime and type equal the
        // arguments. For example, createTime 0 with type 1 returns just the rows saved with that
        // pair, and an empty list, never null, when none match.
        List<BookReviewRecommendInfo> allList = queryForAll();
        for (BookReviewRecommendInfo b : allList) {
            if ((b.getCreateTime() == createTime) && (b.getType() == type)) {
                tempList.add(b);
            }
        }
        return tempList;
    }

    /**
     * @description:清除缓存
     */

    public void clearCache() {
        // Clears the rows of every createTime and type.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
