package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.dao.post.ForumPostDao;
import com.nd.android.forum.dao.post.ForumPostTimeLineDao;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.service.IForumPostService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Posts through the forum DAOs: POST posts, GET posts/{id}, POST posts/list {"ids":[...]},
 * GET timelines/forum/{sectionId}?$limit&$offset&$count.
 */
public class ForumPostService implements IForumPostService {

    @Override
    public ForumPostInfo createPost(ForumPostParam param) throws DaoException {
        // Each call builds a fresh DAO, so the service keeps no state between calls.
        return new ForumPostDao().createPost(param);
    }

    @Override
    public ForumPostInfo getPostDetail(String postId) throws DaoException {
        return new ForumPostDao().getPostDetail(postId);
    }

    @Override
    public ForumPostList getPostDetailList(List<String> postIds) throws DaoException {
        return new ForumPostDao().getPostDetailList(postIds);
    }

    /** A page of a section's posts, newest first. */
    public ForumPostList getSectionPostList(String sectionId, int limit, int offset, boolean isNeedCount)
            throws DaoException {
        // Unlike the page-based section queries, limit and offset go to the timeline as given,
        // with no page-to-offset step here.
        return new ForumPostTimeLineDao().getSectionPostList(sectionId, limit, offset, isNeedCount);
    }
}
