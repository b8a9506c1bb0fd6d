/*
 * Wraps BlacklistDao and fills in user display names: after fetching the list or adding an entry,
 * it looks up each user through UserDao and sets the name via UserHelper. Calls run synchronously
 * and throw DaoException. A new BlacklistDao is made per call, so the class holds no state.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.BlackListBean;
import com.nd.sdp.relationsdk.bean.BlacklistItem;
import com.nd.sdp.relationsdk.dao.BlacklistDao;
import com.nd.sdp.relationsdk.dao.UserDao;
import com.nd.sdp.relationsdk.service.BlacklistService;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 黑名单
 */
public class BlacklistServiceImpl implements BlacklistService {

    public BlacklistServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取黑名单
     *
     * @return
     */
    public BlackListBean getBlacklist() throws DaoException {
        // A fresh DAO per call; nothing is cached between calls.
        BlacklistDao dao = new BlacklistDao();
        BlackListBean bean = dao.getBlacklist();
        //get user name
        if (bean != null && bean.getItems() != null) {
            // All ids are collected first so names come from one batch lookup rather than one
            // request per entry.
            List<Long> ids = new ArrayList<Long>();
            List<BlacklistItem> list = bean.getItems();
            for (BlacklistItem r : list) {
                long userID = r.getUserId();
                ids.add(userID);
            }
            HashMap<Long, User> map = UserDao.getUserList(ids);
            for (BlacklistItem r : list) {
                long userID = r.getUserId();
                // Repeated user ids resolve to the same user; entries whose id is absent from the
                // map keep their name unset.
                User user = map.get(userID);
                if (user != null) {
                    r.setUserName(UserHelper.getUserDisplayName(user));
                }
            }
        }
        return bean;
    }

    /**
     * 添加到黑名单
     *
     * @param user 对方
     * @return
     */
    public BlacklistItem addBlacklist(User user) throws DaoException {
        BlacklistDao dao = new BlacklistDao();
        BlacklistItem item = dao.addBlacklist(user);
        // The name is looked up again by the argument's uid, not taken from the server response.
        User u = UserDao.getUser(user.getUid());
        item.setUserName(UserHelper.getUserDisplayName(u));
        return item;
    }

    /**
     * Same as the single-argument form except the extra id is passed through to the DAO.
     */
    public BlacklistItem addBlacklist(User user, long id) throws DaoException {
        BlacklistDao dao = new BlacklistDao();
        BlacklistItem item = dao.addBlacklist(user, id);
        User u = UserDao.getUser(user.getUid());
        item.setUserName(UserHelper.getUserDisplayName(u));
        return item;
    }

    /**
     * 从黑名单删除
     *
     * @param userId 用户id
     * @return
     */
    public BlacklistItem deleteBlacklist(long userId) throws DaoException {
        BlacklistDao dao = new BlacklistDao();
        // No name lookup here; the item is returned as the DAO gives it.
        return dao.deleteBlacklist(userId);
    }

    /**
     * 添加黑名单列表到黑名单
     *
     * @param list 列表
     * @return
     * @throws DaoException
     */
    @Override
    public List<BlacklistItem> addBlacklists(List<BlacklistItem> list) throws DaoException {
        BlacklistDao dao = new BlacklistDao();
        // The DAO takes a bean, so the list is wrapped; the result is the response's items, or
        // null when the response is null.
        BlackListBean blackListBean = new BlackListBean();
        blackListBean.setItems(list);
        BlackListBean bean = dao.addBlacklists(blackListBean);
        return bean != null ? bean.getItems() : null;
    }
}
