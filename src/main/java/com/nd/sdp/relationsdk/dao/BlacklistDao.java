/*
 * REST access to the blacklist endpoints. Each method puts the configured base URL in front of a
 * RelationApiConfig path and sends one request through the inherited RestDao get, post or delete.
 * The reply is read into a BlacklistItem or a BlackListBean, and failures reach callers as
 * DaoException.
 */
package com.nd.sdp.relationsdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.BlackListBean;
import com.nd.sdp.relationsdk.bean.BlacklistItem;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class BlacklistDao extends RestDao<BlacklistItem> {

    public BlacklistDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Shared base URL, which ends in a slash when configured with a value, so appended paths
        // need no separator.
        return RelationSdkManager.INSTANCE.getServerUrl();
    }


    /**
     * 获取所有黑名单列表
     */
    public BlackListBean getBlacklist() throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_BLACKLIST_ALL);
        String url = builder.toString();
        // Takes no parameters because the all path has no placeholders.
        return get(url, null, BlackListBean.class);
    }

    /**
     * 添加用户黑名单
     *
     * @param info 待存入黑名单的用户信息
     * @return 添加入黑名单后返回该用户的信息
     * @throws DaoException
     */
    public BlacklistItem addBlacklist(User info) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_BLACKLIST);
        String url = builder.toString();
        // Sends the User object as the request body, with no path parameters.
        return post(url, info, null, BlacklistItem.class);
    }

    /**
     * 删除黑名单用户
     *
     * @param uid 删除黑名单的用户id
     * @return 删除黑名单后返回该用户的信息
     * @throws DaoException
     */
    public BlacklistItem deleteBlacklist(long uid) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_DELETE_BLACKLIST);
        String url = builder.toString();
        Map<String, Object> params = new HashMap<>();
        // The key must match the ${user_id} placeholder in the delete path template.
        params.put("user_id", uid);
        return delete(url, params, BlacklistItem.class);
    }

    /**
     * 批量添加黑名单用户
     *
     * @param list 待存入黑名单的用户列表
     * @return 添加入黑名单后返回用户列表信息
     * @throws DaoException
     */
    public BlackListBean addBlacklists(BlackListBean list) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_BLACKLIST_BATCH_ADD);
        String url = builder.toString();
        // Posts the whole bean, count and items, as the batch body.
        return post(url, list, null, BlackListBean.class);
    }

    /**
     * 通过关联好友id添加黑名单
     * @param info 待添加黑名单的用户信息
     * @param id 与待添加黑名单用户的好友关系id
     * @return 添加入黑名单后返回该用户的信息
     * @throws DaoException
     */
    public BlacklistItem addBlacklist(User info, long id) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_BLACKLIST_ADD);
        String url = builder.toString();
        Map<String, Object> params = new HashMap<>();
        // Fills the relation_id query placeholder, so the request goes to blacklists?relation_id=
        // followed by this id, with the user as the body.
        params.put("relation_id", id);
        return post(url, info, params, BlacklistItem.class);
    }

}
