package com.nd.android.reminder.service;

import com.nd.android.reminder.bean.user.UserConfig;
import com.nd.android.reminder.bean.user.UserForbidList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The user's reminder settings: forbidden users and privacy config.
 */
public interface IReminderUserService {
    /**
     * Each set call takes the whole uid list. The overloads without orgId and ovirId leave those
     * ids to the implementation.
     */
    UserForbidList setForbidAllUsers(List<Long> uidList) throws DaoException;

    UserForbidList setForbidAllUsers(List<Long> uidList, long orgId, long ovirId) throws DaoException;

    UserForbidList setSingleUsers(List<Long> uidList) throws DaoException;

    UserForbidList setSingleUsers(List<Long> uidList, long orgId, long ovirId) throws DaoException;

    UserForbidList getForbidUsers() throws DaoException;

    UserForbidList getForbidUsers(long orgId, long ovirId) throws DaoException;

    UserConfig setUserConfig(UserConfig config, long orgId, long ovirId) throws DaoException;

    UserConfig setUserConfig(UserConfig config) throws DaoException;

    UserConfig getUserConfig(long orgId, long ovirId) throws DaoException;

    UserConfig getUserConfig() throws DaoException;
}
