/*
 * Fetches a forum section's subscriber list over REST, narrowed to one user. The resource URI is
 * extended with the section id and a $filter query on uid, then handed to the inherited get, which
 * parses the reply into a ForumSectionUserList.
 */
package com.nd.bookreview.bussiness.Dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.bean.user.ForumSectionUserList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

/**
 * 用户
 */
public class ForumSectionUserDao extends RestDao<ForumSectionUserInfo> {

    /**
     * 获取待调用的url
     *
     * @return URL
     */
    @Override
    protected String getResourceUri() {
        // The ${ForumUrl} placeholder stays in the string as written and is not expanded in this
        // class.
        return "${ForumUrl}subscribers";
    }


    /**
     * @param sectionId
     * @param uid
     * @return
     * @throws DaoException
     * @description:获取用户信息
     */

    public ForumSectionUserList findSectionUserByUid(String sectionId, long uid) throws DaoException {
        StringBuilder url = new StringBuilder(this.getResourceUri());
        Map<String, Object> map = null;

        // Uri.encode percent-encodes the spaces, so uid 42 gives uid%20eq%2042.
        String filter = Uri.encode("uid eq " + uid);
        if (!TextUtils.isEmpty(filter)) {
            // For section s1 and uid 42 on Android, where File.separator is "/", the URL becomes
            // ${ForumUrl}subscribers/s1?$filter=uid%20eq%2042.
            url.append(File.separator).append(sectionId).append("?")
                    .append("$filter").append("=").append(filter);
            // map is null, so no placeholder values are supplied to get.
            return this.get(url.toString(), map, ForumSectionUserList.class);
        } else {
            return new ForumSectionUserList();
        }
    }
}
