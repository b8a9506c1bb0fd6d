/*
 * Fetches a user's record within one forum section from the subscribers endpoint. The returned
 * ForumSectionUserInfo tells the caller whether the user may enter that section.
 */
package com.nd.android.forum.dao.bookreview;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取用户论坛信息的Dao
 * <p>
 * 通过查看该板块的用户论坛信息，确认是否可以加入该版块
 */
public class ForumSectionUserInfoDao extends RestDao<ForumSectionUserInfo>
{

    @Override
    protected String getResourceUri()
    {
        return ForumRequireUrl.SUBSCRIBE_URL;
    }
    
    /**
     * 获取用户在论坛的信息
     * @param sectionId
     * @param uid
     * @return
     * @throws DaoException
     */

    public ForumSectionUserInfo getSectionUserInfo(String sectionId, long uid) throws DaoException
    {
        StringBuilder url = new StringBuilder(getResourceUri());
        // The path is subscribers/{sectionId}/{uid}. A null sectionId is appended as the text
        // "null".
        url.append("/").append(sectionId).append("/").append(uid);
        return get(url.toString(), null, ForumSectionUserInfo.class);
    }
}
