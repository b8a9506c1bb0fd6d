package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's counter service (outside code):
 * GET counters/objects/{bizType}/{objectType}?ids=a,b&$select=x,y -> {"items":[counter...]}.
 */
public class CmtIrtCounterService implements ICmtIrtCounterService {

    private final CmtIrtRestDao<CmtIrtObjectCounterList> mDao = new CmtIrtRestDao<>();

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds,
                                                        List<String> select) throws DaoException {
        StringBuilder url = CmtIrtRestDao.url("counters", "objects", bizType, objectType);
        CmtIrtRestDao.query(url, "ids", objectIds);
        CmtIrtRestDao.query(url, "$select", select);
        return mDao.doGet(url, CmtIrtObjectCounterList.class);
    }
}
