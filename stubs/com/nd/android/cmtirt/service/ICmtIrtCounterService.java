package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** Stand-in for the comment/interaction SDK's counter service (outside code). */
public interface ICmtIrtCounterService {

    CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds,
                                                 List<String> select) throws DaoException;
}
