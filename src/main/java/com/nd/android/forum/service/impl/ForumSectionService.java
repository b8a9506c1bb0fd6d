package com.nd.android.forum.service.impl;

import android.net.Uri;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Section queries on the forum service: GET forums/hot?$offset&$limit&$count&$filter&$orderby,
 * GET forums/{id}, GET forums/tags?$offset&$limit&$count&$filter.
 */
public class ForumSectionService implements IForumSectionService {

    /**
     * One DAO serves all three queries. Each call builds and passes its own full URL under this
     * resource.
     */
    private final RestDao<ForumSectionInfo> mDao = new RestDao<ForumSectionInfo>() {
        @Override
        protected String getResourceUri() {
            return ForumRequireUrl.SECTION_URL;
        }
    };

    @Override
    public ForumSectionList getHotSectionList(int page, int size, boolean isNeedCount, String filter,
                                              String orderBy) throws DaoException {
        // Hot sections sit under the section URL's "/hot" sub-path.
        StringBuilder url = new StringBuilder(ForumRequireUrl.SECTION_URL).append("/hot");
        appendPage(url, page, size, isNeedCount, filter, orderBy);
        return mDao.get(url.toString(), null, ForumSectionList.class);
    }

    @Override
    public ForumSectionInfo getSectionInfo(String sectionId) throws DaoException {
        // The id is URI-encoded so that a slash or query character in it cannot change the path.
        return mDao.get(ForumRequireUrl.SECTION_URL + "/" + Uri.encode(sectionId), null, ForumSectionInfo.class);
    }

    @Override
    public ForumTagList getTagList(int page, int size, String filter, boolean isNeedCount) throws DaoException {
        StringBuilder url = new StringBuilder(ForumRequireUrl.SECTION_URL).append("/tags");
        // Tags take no ordering, so orderBy is always null here.
        appendPage(url, page, size, isNeedCount, filter, null);
        return mDao.get(url.toString(), null, ForumTagList.class);
    }

    /**
     * Turns a 0-based page into an item offset. Page 2 with size 20 gives $offset=40&$limit=20,
     * and a negative page counts as page 0. Filter and order are URI-encoded, and each is left out
     * when null or empty.
     */
    static void appendPage(StringBuilder url, int page, int size, boolean isNeedCount, String filter,
                           String orderBy) {
        url.append("?$offset=").append(Math.max(0, page) * size)
                .append("&$limit=").append(size)
                .append("&$count=").append(isNeedCount);
        if (filter != null && !filter.isEmpty()) {
            url.append("&$filter=").append(Uri.encode(filter));
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            url.append("&$orderby=").append(Uri.encode(orderBy));
        }
    }
}
