package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.smartcan.frame.exception.DaoException;

/** Stand-in for the comment/interaction SDK's book-review statistic service (outside code). */
public interface ICmtirBookreviewCommService {

    CmtirBookreviewCommBean getBookreviewComm(String bizType, int type, long startTime, int limit, int offset)
            throws DaoException;
}
