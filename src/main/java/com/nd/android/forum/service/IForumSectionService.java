package com.nd.android.forum.service;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Section (forum board) queries.
 */
public interface IForumSectionService {

    /** Page (0-based) of the hot sections matching an OData-style filter. */
    ForumSectionList getHotSectionList(int page, int size, boolean isNeedCount, String filter, String orderBy)
            throws DaoException;

    /**
     * Details of one section, by its id.
     */
    ForumSectionInfo getSectionInfo(String sectionId) throws DaoException;

    /** Page (0-based) of the section tags matching a filter. */
    ForumTagList getTagList(int page, int size, String filter, boolean isNeedCount) throws DaoException;
}
