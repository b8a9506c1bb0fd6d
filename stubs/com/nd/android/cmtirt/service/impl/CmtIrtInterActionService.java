package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.CmtIrtRestDao;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the comment/interaction SDK's interaction service (outside code): POST interactions
 * (praise), DELETE interactions/{bizType}/{objectType}/{objectId}/PRAISE (cancel), GET
 * interactions/{bizType}/{objectType}/{objectId}/PRAISE?$offset&$limit&$count (praise list).
 */
public class CmtIrtInterActionService implements ICmtIrtInterActionService {

    private static final String PRAISE = "PRAISE";
    private final CmtIrtRestDao<CmtIrtInterAction> mDao = new CmtIrtRestDao<>();

    @Override
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction) throws DaoException {
        return mDao.doPost(CmtIrtRestDao.url("interactions"), interAction, CmtIrtInterAction.class);
    }

    @Override
    public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId)
            throws DaoException {
        return mDao.doDelete(CmtIrtRestDao.url("interactions", bizType, objectType, objectId, PRAISE),
                CmtIrtInterAction.class);
    }

    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, int page,
                                                     int size, boolean isNeedCount, String filter) throws DaoException {
        StringBuilder url = CmtIrtRestDao.url("interactions", bizType, objectType, objectId, PRAISE);
        CmtIrtRestDao.query(url, "$offset", Math.max(0, page) * size);
        CmtIrtRestDao.query(url, "$limit", size);
        CmtIrtRestDao.query(url, "$count", isNeedCount);
        CmtIrtRestDao.query(url, "$filter", filter);
        return mDao.doGet(url, CmtIrtInterActionList.class);
    }
}
