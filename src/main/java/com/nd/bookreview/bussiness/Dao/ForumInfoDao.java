/*
 * Caches ForumPostInfo objects in table forum_postinfo and returns the cached posts whose id
 * appears in a given list. RecommendAllBookDao and RecommendOrmDao use the same table.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ForumInfoDao extends OrmDao<ForumPostInfo, String> {
    private static final String TABLE_NAME = "forum_postinfo";

    /**
     * @description: 插入缓存
     */

    public void insetForumInfo(List<ForumPostInfo> forumPostInfos) {
        try {
            // Errors are printed only.
            insert(forumPostInfos, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ForumPostInfo> getForumInfoByIds(ArrayList<String> ids) {
        // Nested loops compare each cached post with each requested id. Output follows table
        // order, not the order of ids, and a post is added once per matching id, so a repeated id
        // yields that post twice.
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

}
