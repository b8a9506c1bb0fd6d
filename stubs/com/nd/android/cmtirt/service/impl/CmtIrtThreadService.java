package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.android.cmtirt.dao.threads.CmtIrtThreadDao;
import com.nd.android.cmtirt.service.ICmtIrtThreadService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's thread service (outside code). Requests:
 * GET threads?ids=a,b; GET threads/objects/{objectId}?$limit&$offset&$filter&$orderby&$count&ut;
 * GET threads/templates; POST threads; PUT threads/{id}; GET threads/marked/{bizType}/{uid}.
 */
public class CmtIrtThreadService implements ICmtIrtThreadService {

    private final CmtIrtThreadDao mDao = new CmtIrtThreadDao();

    @Override
    public CmtIrtThreadList getThreadList(List<String> threadIds) throws DaoException {
        return mDao.doGet(CmtIrtRestDao.query(CmtIrtRestDao.url("threads"), "ids", threadIds), CmtIrtThreadList.class);
    }

    @Override
    public CmtIrtThreadList getPostThreadList(String objectId, int limit, int offset, String filter, String orderBy,
                                              boolean isNeedCount, boolean withUt) throws DaoException {
        return mDao.getPostThreadList(objectId, limit, offset, filter, orderBy, isNeedCount, withUt);
    }

    @Override
    public CmtIrtContentTemplateList getContentTemplate() throws DaoException {
        return mDao.doGet(CmtIrtRestDao.url("threads", "templates"), CmtIrtContentTemplateList.class);
    }

    @Override
    public CmtIrtThreadInfo createThread(CmtIrtThreadParam param) throws DaoException {
        return mDao.doPost(CmtIrtRestDao.url("threads"), param, CmtIrtThreadInfo.class);
    }

    @Override
    public CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam param) throws DaoException {
        return mDao.doPut(CmtIrtRestDao.url("threads", threadId), param, CmtIrtThreadInfo.class);
    }

    @Override
    public ObjectIdList getUserMarkedObjectIdList(String bizType, long uid, int limit, int offset, String filter,
                                                  String orderBy, boolean isNeedCount) throws DaoException {
        StringBuilder url = CmtIrtRestDao.url("threads", "marked", bizType, String.valueOf(uid));
        CmtIrtRestDao.query(url, "$limit", limit);
        CmtIrtRestDao.query(url, "$offset", offset);
        CmtIrtRestDao.query(url, "$count", isNeedCount);
        CmtIrtRestDao.query(url, "$filter", filter);
        CmtIrtRestDao.query(url, "$orderby", orderBy);
        return mDao.doGet(url, ObjectIdList.class);
    }
}
