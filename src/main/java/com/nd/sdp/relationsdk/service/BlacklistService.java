package com.nd.sdp.relationsdk.service;

import com.nd.sdp.relationsdk.bean.BlackListBean;
import com.nd.sdp.relationsdk.bean.BlacklistItem;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 黑名单
 */
public interface BlacklistService {
    /**
     * 获取黑名单
     *
     * @return
     */
    BlackListBean getBlacklist() throws DaoException;

    /**
     * 添加到黑名单
     * @param user 对方的用户
     * @return
     */
    BlacklistItem addBlacklist(User user) throws DaoException;

    /**
     * 添加到黑名单
     * @param user 对方的用户
     * @param gid
     * @return
     */
    BlacklistItem addBlacklist(User user, long gid) throws DaoException;

    /**
     * 从黑名单删除
     *
     * @param userId 用户id
     * @return
     */
    BlacklistItem deleteBlacklist(long userId) throws DaoException;

    /**
     * 添加黑名单列表到黑名单
     *
     * @param item 列表
     * @return
     * @throws DaoException
     */
    List<BlacklistItem> addBlacklists(List<BlacklistItem> item) throws DaoException;
}
