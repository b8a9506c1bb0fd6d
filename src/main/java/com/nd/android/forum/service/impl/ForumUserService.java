package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.android.forum.service.IForumUserService;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Services of the current forum user: GET images/session for an image upload session.
 */
public class ForumUserService implements IForumUserService {

    /**
     * The resource URI is the image base. The request itself goes to its "/session" sub-path.
     */
    private final RestDao<ForumImageSession> mDao = new RestDao<ForumImageSession>() {
        @Override
        protected String getResourceUri() {
            return ForumRequireUrl.IMAGE_URL;
        }
    };

    @Override
    public ForumImageSession getImageSession() throws DaoException {
        // Each call makes a request. No session is kept here.
        return mDao.get(ForumRequireUrl.IMAGE_URL + "/session", null, ForumImageSession.class);
    }
}
