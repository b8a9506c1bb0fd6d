/*
 * Reads post timelines from the timelines endpoint: a section's posts, posts from subscribed
 * sections, the current user's posts and joined topics, and a section's posts for one province.
 * Each method builds a path plus query string and parses the reply into a ForumPostList. The
 * section, subscribed-section and city lists page by a max_active cursor with $limit. One section
 * overload uses $offset instead. The current user's lists use page and size. The user-scoped
 * methods read the current uid from ForumConfigManager.INSTANCE, so they depend on that shared
 * state being set.
 */
package com.nd.android.forum.dao.post;

import android.text.TextUtils;

import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 *获取论坛Time Line的Dao 
 */
public class ForumPostTimeLineDao extends RestDao<ForumPostInfo>
{

    @Override
    protected String getResourceUri()
    {
        return ForumRequireUrl.POST_TIMELINE_URL;
    }
    
    
    /**
     * 获取板块的帖子列表
     * @param id
     * @param maxActive
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */

    public ForumPostList getSectionPostList(String id, long maxActive, int size, boolean isNeedCount)
        throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: id "abc", maxActive 0, size 20, isNeedCount false gives
        // timelines/forum/abc?max_active=0&$limit=20&$count=false.
        url.append(File.separator).append("forum").append(File.separator).append(id).append("?").append("max_active")
                .append("=").append(maxActive).append("&").append("$limit").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }


    /**
     * Overload using offset paging under the same forum path. A call with an int second argument
     * selects this one; a long second argument selects the max_active version.
     */
    public ForumPostList getSectionPostList(String postId, int limit, int offset, boolean isNeedCount)
            throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: limit 20, offset 40 gives timelines/forum/{id}?$limit=20&$offset=40&$count=...
        url.append(File.separator).append("forum").append(File.separator).append(postId).append("?")
                .append("$limit").append("=").append(limit);
        url.append("&").append("$offset").append("=").append(offset);
        url.append("&").append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }

    /**
     * 获取自己订阅的板块发布的帖子列表
     * @param maxActive
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */
    public ForumPostList getMyRssPostList(long maxActive, int size, boolean isNeedCount) throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Has no user or forum segment, so it only yields
        // timelines/rss?max_active=...&$limit=...&$count=...
        url.append(File.separator).append("rss").append("?").append("max_active").append("=").append(maxActive).append("&")
                .append("$limit").append("=").append(size).append("&").append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }

    
    
    /**
     * 获取我的帖子
     * @param page
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */
    public ForumPostList getMyPostList(int page, int size, boolean isNeedCount) throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // The uid comes from ForumConfigManager at call time, giving
        // timelines/user/{uid}?page=...&size=...&$count=...
        url.append(File.separator).append("user").append(File.separator).append(ForumConfigManager.INSTANCE.getCurrentUid()).append("?")
                .append("page").append("=").append(page).append("&").append("size").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }
    
    /**
     * 获取自己的参与的话题 （包含是自己创建的）
     * @param page
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */
    public ForumPostList getMyThreadJoinPostList(int page, int size, boolean isNeedCount) throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Same shape as getMyPostList but under the marked segment: timelines/marked/{uid}.
        url.append(File.separator).append("marked").append(File.separator).append(ForumConfigManager.INSTANCE.getCurrentUid())
                .append("?").append("page").append("=").append(page).append("&").append("size").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }
    
    
    
    /**
     * 获取同城热门
     * @param cityCode 格式为省编号+市编号+县区编号，共6位，查询时只取前2位（省编号）
     * @param forumId
     * @param maxActive
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */
    public ForumPostList getCityPostList(String cityCode,String forumId, long maxActive, int size, boolean isNeedCount)
        throws DaoException
    {
        String tempCityCode = cityCode;
        // Only codes longer than two characters are cut. A null, empty or two-character code
        // passes through unchanged, and null is appended as "null".
        if (!TextUtils.isEmpty(cityCode) && cityCode.length() > 2)
        {
            // Example: "110105" becomes "11", the province prefix.
            tempCityCode = cityCode.substring(0, 2);
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: forumId "f1", code "11", maxActive 0, size 10 gives
        // timelines/forum/f1/city/11?max_active=0&$limit=10&$count=...
        url.append(File.separator).append("forum").append(File.separator).append(forumId).append(File.separator)
                .append("city").append(File.separator).append(tempCityCode).append("?").append("max_active")
                .append("=").append(maxActive).append("&").append("$limit").append("=").append(size).append("&")
                .append("$count").append("=").append(isNeedCount);
        return get(url.toString(), null, ForumPostList.class);
    }

}
