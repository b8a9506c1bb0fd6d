/*
 * Looks users up through the UC user cache. A single lookup tries memory first and falls back to
 * the network. A list lookup resolves what it can from memory and fetches the rest in one batch
 * call. It returns a map keyed by user id.
 */
package com.nd.sdp.relationsdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 直接调用UC的Sdk获取用户。
 */
public class UserDao {

    public UserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks memory first; only a null result triggers the network call, and that call's
     * DaoException propagates.
     */
    public static User getUser(long uid) throws DaoException {
        User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
        if (user == null) {
            user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
        }
        return user;
    }

    /**
     * 从本地或网络获取用户
     *
     * @param userIdList 请求列表
     * @return 返回列表
     * @throws DaoException
     */
    public static HashMap<Long, User> getUserList(List<Long> userIdList)
            throws DaoException {
        HashMap<Long, User> userHashMap;
        // Null or empty input returns null, not an empty map.
        if (userIdList != null && userIdList.size() > 0) {
            userHashMap = new HashMap<>();
            List<Long> listIDs = new ArrayList<>();
            Iterator<Long> idIterator = userIdList.iterator();

            while (idIterator.hasNext()) {
                Long entity = idIterator.next();
                // Skips ids already resolved, so a duplicate found in memory is looked up only
                // once.
                if (!userHashMap.containsKey(entity)) {
                    User info = getUserFromUCMemory(entity);
                    if (info != null) {
                        userHashMap.put(entity, info);
                    } else {
                        listIDs.add(entity);
                    }
                }
            }

            int size = listIDs.size();
            if (size > 0) {
                List<User> listUser = null;

                // For ids 1, 2 and 3 with only 2 in memory, usersid becomes {1, 3} for a single
                // batch request.
                long[] usersid = new long[size];

                for (int i = 0; i < size; i++) {
                    usersid[i] = listIDs.get(i);
                }
                listUser = User.getUserInfo(usersid, null);

                Iterator<User> userIterator = listUser.iterator();

                while (userIterator.hasNext()) {
                    User user = userIterator.next();
                    // Batch results are keyed by the uid each User reports, not by their position
                    // in the request.
                    long id = user.getUid();
                    userHashMap.put(id, user);
                }
            }
        } else {
            userHashMap = null;
        }

        return userHashMap;
    }

    private static User getUserFromUCMemory(long id) {
        User info;
        try {
            info = UCUserCacheManager.getInstance().userInfoSyncWithUid(id);
        } catch (DaoException e) {
            info = null;
        }

        return info;
    }
}
