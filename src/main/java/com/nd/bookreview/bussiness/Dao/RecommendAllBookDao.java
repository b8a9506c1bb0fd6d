/*
 * Caches recommended books as ForumPostInfo rows in table forum_postinfo, which ForumInfoDao and
 * RecommendOrmDao also use, so clearCache here also removes posts cached through them. Posts are
 * read back either all at once or filtered by a list of ids.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecommendAllBookDao extends OrmDao<ForumPostInfo, String> {
    private static final String TABLE_NAME = "forum_postinfo";

    /**
     * @description: 插入缓存
     */

    public void insertRecommendBookCache(List<ForumPostInfo> allBook) {
        try {
            // A SQLException is printed and swallowed.
            insert(allBook, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 获取所有的帖子信息
     */

    public List<ForumPostInfo> getRecommendBookCache() {
        // Returns every cached post, whichever DAO wrote it.
        List<ForumPostInfo> forumPostInfo = queryForAll();
        return forumPostInfo;
    }

    /**
     * @param ids
     * @return
     * @description: 从缓存中获取书评信息
     */

    public List<ForumPostInfo> getRecommendBookCacheByIds(ArrayList<String> ids) {
        // Each cached post is compared with each requested id. Matches keep table order, and a
        // repeated id adds the post again.
        List<ForumPostInfo> tempForumPostInfos = queryForAll();
        List<ForumPostInfo> realForumPostInfo = new ArrayList<>();
        for (ForumPostInfo forumPost : tempForumPostInfos) {
            for (String id : ids) {
                if (forumPost.getId().equals(id))
                    realForumPostInfo.add(forumPost);
            }
        }
        return realForumPostInfo;
    }

    /**
     * @description:清除缓存数据
     */

    public void clearCache() {
        // Deletes every row in the shared table.
        String sql = "delete from " + TABLE_NAME;
        executeRaw(sql);
    }
}
