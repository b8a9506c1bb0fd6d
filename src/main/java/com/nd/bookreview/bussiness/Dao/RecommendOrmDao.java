/*
 * Writes, reads back and wipes the full set of recommended posts in table forum_postinfo. The
 * table is shared with ForumInfoDao and RecommendAllBookDao, so its rows may come from any of the
 * three.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 将所有的推荐书籍写入数据库
 */

public class RecommendOrmDao extends OrmDao<ForumPostInfo, String> {
    private static final String TABLE_NAME = "forum_postinfo";


    /**
     * @return
     * @description:获取所有缓存书评
     */

    public List<ForumPostInfo> getRecommendListCache() {
        // No filter: every row in the shared table is returned.
        List<ForumPostInfo> forumPostInfoList = queryForAll();
        return forumPostInfoList;
    }

    /**
     * @param forumPostInfoList
     * @description:写入缓存
     */

    public void insertCache(List<ForumPostInfo> forumPostInfoList) {
        try {
            insert(forumPostInfoList, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * @description: 清除缓存数据
     */

    public void clearCache() {
        // Empties the shared table for all three DAOs at once.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }

}
