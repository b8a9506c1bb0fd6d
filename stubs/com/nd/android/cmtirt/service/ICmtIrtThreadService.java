package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** Stand-in for the comment/interaction SDK's thread service (outside code). */
public interface ICmtIrtThreadService {

    /** The threads with the given ids. */
    CmtIrtThreadList getThreadList(List<String> threadIds) throws DaoException;

    /** A page of the threads on an object; withUt also asks for the current user's thread ids. */
    CmtIrtThreadList getPostThreadList(String objectId, int limit, int offset, String filter, String orderBy,
                                       boolean isNeedCount, boolean withUt) throws DaoException;

    CmtIrtContentTemplateList getContentTemplate() throws DaoException;

    CmtIrtThreadInfo createThread(CmtIrtThreadParam param) throws DaoException;

    CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam param) throws DaoException;

    /** Ids of the objects a user has posted threads on. */
    ObjectIdList getUserMarkedObjectIdList(String bizType, long uid, int limit, int offset, String filter,
                                           String orderBy, boolean isNeedCount) throws DaoException;
}
