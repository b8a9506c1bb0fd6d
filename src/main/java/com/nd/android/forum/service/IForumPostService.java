package com.nd.android.forum.service;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Post queries and creation.
 */
public interface IForumPostService {

    /**
     * Creates a post from the given parameters and returns its info.
     */
    ForumPostInfo createPost(ForumPostParam param) throws DaoException;

    ForumPostInfo getPostDetail(String postId) throws DaoException;

    /**
     * Details of all the given posts, as one list.
     */
    ForumPostList getPostDetailList(List<String> postIds) throws DaoException;
}
