package com.nd.android.reminder.service;

import com.nd.android.reminder.bean.dynamic.DynamicList;
import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads reminder dynamics (notices of friends' activity) from the reminder server.
 */
public interface IReminderDynamicService {
    /**
     * The overloads differ only in which of count, version, time and organisation ids are passed.
     * Each call asks the reminder server and throws DaoException when that fails.
     */
    DynamicList getDynamicList(long maxTS) throws DaoException;

    DynamicList getDynamicList(long ver, long maxTS) throws DaoException;

    DynamicList getDynamicList(int num, long maxTS) throws DaoException;

    DynamicList getDynamicList(int num, long ver, long maxTS) throws DaoException;

    DynamicList getDynamicList(int num, long ver, long maxTS, long orgId, long vorgId) throws DaoException;

    UserDynamicList getUserDynamicList(long maxTS) throws DaoException;

    UserDynamicList getUserDynamicList(long maxTS, boolean isChkForbid) throws DaoException;

    UserDynamicList getUserDynamicList(long ver, long maxTS, boolean isChkForbid) throws DaoException;

    UserDynamicList getUserDynamicList(long ver, long maxTS, boolean isChkForbid, long orgId, long orgVirId) throws DaoException;

    /**
     * These take the user's id, unlike the list calls above, which take no user.
     */
    UserDynamicList getUserLatestDynamic(long uid) throws DaoException;

    UserDynamicList getUserLatestDynamic(long uid, long orgId, long ovirId) throws DaoException;
}
