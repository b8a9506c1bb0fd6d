/*
 * Reads and writes forum posts through the posts endpoint. It creates a post or reply, reads one
 * post, deletes a post by id, and searches by keyword. For a list of ids, it fetches post details
 * or counters in one batch. The batch methods POST a ForumPostIds body to a sub-path. They skip
 * the network entirely for a null or empty id list and return an empty list instead. Every call
 * goes through the inherited RestDao get, post or delete.
 */
package com.nd.android.forum.dao.post;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostItemList;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.android.forum.dao.post.bean.ForumPostIds;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取社区论坛帖子的Dao
 * <p>
 * 该Dao负责获取社区论坛的帖子信息，帖子回复等信息
 * <p>
 * 同时支持查看/发帖,删帖，回帖等信息
 */
public class ForumPostDao extends RestDao<ForumPostParam>
{
    

    

    @Override
    protected String getResourceUri()
    {
        return ForumRequireUrl.POST_URL;
    }
    
    /**
     * 发帖/回复调用该接口
     * @param forumPostParam
     * @return
     * @throws DaoException
     */
    public ForumPostInfo createPost(ForumPostParam forumPostParam) throws DaoException
    {
        // Posts the parameter object to the resource URI itself and parses the reply as the
        // created ForumPostInfo.
        return post(forumPostParam, null, ForumPostInfo.class);
    }

    
    /**
     * 获取帖子详情
     * @param postId
     * @return
     * @throws DaoException
     */
    public ForumPostInfo getPostDetail(String postId) throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Gives ${ForumUrl}posts/{postId}, since File.separator is "/" on Android.
        url.append(File.separator).append(postId);
        return get(url.toString(), null, ForumPostInfo.class);
    }
    
    
    /**
     * 删除指定的帖子
     * @param postId
     * @return
     * @throws DaoException
     */
    public ForumPostInfo deletePost(String postId) throws DaoException
    {
        // The inherited delete works on the object id set here, so setObjId must run before
        // delete.
        setObjId(postId);
        return delete(null, ForumPostInfo.class);
    }
    
    
    /**
     * 获取帖子的详细信息列表
     * @param idList
     * @return
     * @throws DaoException
     */
    public ForumPostList getPostDetailList(List<String> idList) throws DaoException
    {
        ForumPostList forumPostList;
        // A null or empty list returns a ForumPostList whose items are an empty list, not null,
        // and sends no request.
        if ((idList == null) || (idList.isEmpty()))
        {
            forumPostList = new ForumPostList();
            forumPostList.setItems(new ArrayList<ForumPostInfo>());
        }
        else
        {
            StringBuilder url = new StringBuilder(getResourceUri());
            // The ids travel in the request body, not the URL, so the URL stays short for any list
            // length.
            url.append(File.separator).append("list");
            
            ForumPostIds ids = new ForumPostIds();
            ids.setObjectIds(idList);
            
            forumPostList = post(url.toString(), ids, null, ForumPostList.class);
        }
        return forumPostList;
    }
    
    /**
     * 获取帖子的点数信息列表 
     * @param idList
     * @return
     * @throws DaoException
     */
    public ForumPostCounterList getPostCounterList(List<String> idList) throws DaoException
    {
        ForumPostCounterList counterLists;
        // Same empty-input rule as getPostDetailList: no request, and an empty items list.
        if ((idList == null) || (idList.isEmpty()))
        {
            counterLists = new ForumPostCounterList();
            counterLists.setItems(new ArrayList<>());
        }
        else
        {
            StringBuilder url = new StringBuilder(getResourceUri());
            // Counters come from posts/counter_list, with the id list posted in the body.
            url.append(File.separator).append("counter_list");
            
            ForumPostIds ids = new ForumPostIds();
            ids.setObjectIds(idList);
            
            counterLists = post(url.toString(), ids, null, ForumPostCounterList.class);
        }
        return counterLists;
    }
    

    /**
     * 根据关键词查找帖子
     * @param keyword
     * @param page
     * @param size
     * @param isNeedCount
     * @return
     * @throws DaoException
     */
    public ForumPostItemList getPostListByKey(String keyword, int page, int size, boolean isNeedCount)
        throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Starts as the raw keyword, so if encoding throws, the unencoded keyword goes into the
        // URL.
        String keyWordTemp = keyword;
        try
        {
            // Percent-encodes the keyword as UTF-8, so spaces and non-ASCII text are safe in the
            // query string.
            keyWordTemp = URLEncoder.encode(keyword, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.e("ForumPostDao", e.getMessage());
        }
        // Example: keyword "a b", page 1, size 20, isNeedCount true gives
        // posts/search?keyword=a+b&$count=true&page=1&size=20. This search pages with page and
        // size, not $limit and $offset.
        url.append(File.separator).append("search").append("?").append("keyword").append("=").append(keyWordTemp).append("&")
                .append("$count").append("=").append(isNeedCount).append("&").append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size);
        return get(url.toString(), null, ForumPostItemList.class);
    }
    
}
