package com.nd.android.forum.service;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Services of the current forum user.
 */
public interface IForumUserService {

    /** An upload session for post images. */
    ForumImageSession getImageSession() throws DaoException;
}
