package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

/** Stand-in for the comment/interaction SDK's interaction (praise) service (outside code). */
public interface ICmtIrtInterActionService {

    CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction) throws DaoException;

    CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId) throws DaoException;

    /** Page (0-based) of the praises on an object. */
    CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, int page,
                                              int size, boolean isNeedCount, String filter) throws DaoException;
}
