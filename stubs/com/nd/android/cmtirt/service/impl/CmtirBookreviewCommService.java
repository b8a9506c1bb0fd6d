package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.android.cmtirt.service.ICmtirBookreviewCommService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the comment/interaction SDK's book-review statistic service (outside code):
 * GET stats/bookreview/{bizType}?type&start_time&$limit&$offset.
 */
public class CmtirBookreviewCommService implements ICmtirBookreviewCommService {

    private final CmtIrtRestDao<CmtirBookreviewCommBean> mDao = new CmtIrtRestDao<>();

    @Override
    public CmtirBookreviewCommBean getBookreviewComm(String bizType, int type, long startTime, int limit, int offset)
            throws DaoException {
        StringBuilder url = CmtIrtRestDao.url("stats", "bookreview", bizType);
        CmtIrtRestDao.query(url, "type", type);
        CmtIrtRestDao.query(url, "start_time", startTime);
        CmtIrtRestDao.query(url, "$limit", limit);
        CmtIrtRestDao.query(url, "$offset", offset);
        return mDao.doGet(url, CmtirBookreviewCommBean.class);
    }
}
