/*
 * Supplies the frame's cache DAO with a detail data source for one post. The post id is fixed at
 * construction, and getDefaultDetailDefine points the inherited detail definition at posts/{id}.
 */
package com.nd.android.forum.dao.cache;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

public class ForumPostCacheDao extends CacheDao<ForumPostInfo>
{
    
    /**
     * Set once in the constructor; it is the last path segment of the detail API.
     */
    private final String mForumPostInfoid;
    
    public ForumPostCacheDao(String forumPostInfoid)
    {
        super();
        mForumPostInfoid = forumPostInfoid;
    }

    @Override
    protected String getResourceUri()
    {
        return ForumRequireUrl.POST_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine()
    {
        // Reuses the parent's default detail definition and replaces only its API path with the
        // per-post URL.
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    private String getApiWithKey()
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // File.separator is "/" on Android, so this gives ${ForumUrl}posts/{id}.
        url.append(File.separator).append(mForumPostInfoid);
        return url.toString();
    }
}
