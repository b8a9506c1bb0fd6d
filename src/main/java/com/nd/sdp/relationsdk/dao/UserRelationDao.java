/*
 * Builds the REST calls for user relationships: creating a request, changing its state, paging
 * one's own or another user's relations, deleting one, and reading display info by user and type.
 * Each method joins the server URL from getResourceUri with an API path constant from
 * RelationApiConfig, then hands a body and/or a parameter map to the inherited RestDao post,
 * patch, get or delete along with the response class. Errors reach the caller as DaoException. The
 * class keeps no state of its own, and the base URL is read again on every call.
 */
package com.nd.sdp.relationsdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 关系用户管理
 */
public class UserRelationDao extends RestDao<UserRelationship> {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only makes the
     * constructor reference the Hack class.
     */
    public UserRelationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read from RelationSdkManager.INSTANCE on each call, so a changed server URL applies to the
     * next request.
     */
    @Override
    protected String getResourceUri(){
        return RelationSdkManager.INSTANCE.getServerUrl();
    }

    /**
     * 发起好友请求
     * @param userRelationship
     * @return
     * @throws DaoException
     */
    public UserRelationship createRelation(final UserRelationship userRelationship) throws DaoException {
        String url = getResourceUri() + RelationApiConfig.RELATION_CREATE;
        // The whole relationship object is sent as the body; the null argument means no extra
        // parameter map.
        return post(url, userRelationship, null, UserRelationship.class);
    }

    /**
     * 更新好友关系
     * @param userRelationship
     * @return
     * @throws DaoException
     */
    public UserRelationship updateRelationState(final UserRelationship userRelationship) throws DaoException {
        String url = getResourceUri() + RelationApiConfig.RELATION_UPDATE_RELATIONSHIP;

        // Only the relation state goes into the body, so other fields set on the argument are not
        // sent.
        Map<String,Object> values = new HashMap<String,Object>();
        values.put("relation_state",userRelationship.getRelationState());

        Map<String,Object> params = new HashMap<String,Object>();
        // The id travels in the separate parameter map, not in the patched values.
        params.put("id",userRelationship.getId());

        return patch(url, values,params, UserRelationship.class);
    }
    /**
     * 获得用户好友关系列表
     * @param offset 跳过的记录数
     * @param pageSize 获取的好友关系数
     * @return
     * @throws DaoException
     */
    public UserRelationshipBean getRelationshipList(int offset, int pageSize) throws DaoException{
        // The ${offset} and ${limit} placeholders carry the same names as the map keys below;
        // $count=true is always added. For offset 20 and pageSize 10 the map holds offset=20 and
        // limit=10.
        String url = getResourceUri() + RelationApiConfig.RELATION_MY_RELATIONSHIP + "?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("offset", offset);
        map.put("limit", pageSize);
        return get(url, map, UserRelationshipBean.class);
    }

    /**
     * 删除好友关系
     * @param id 关系ID
     * @return
     * @throws DaoException
     */
    public  UserRelationship deleteRelation(long id) throws DaoException{
        String url = getResourceUri() + RelationApiConfig.RELATION_DELETE_RELATIONSHIP;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // The response is parsed as the UserRelationship that was removed.
        return delete(url, params,  UserRelationship.class);
    }
    /**
     * 获得根据用户Id用户好友关系列表
     * @param offset 跳过的记录数
     * @param pageSize 获取的好友关系数
     * @param uid 用户Id
     * @return
     * @throws DaoException
     */
    public UserRelationshipBean getRelationshipListByUid(int offset,int pageSize,long uid) throws DaoException{
        // Same paging as getRelationshipList, plus a ${user_id} placeholder matched by the user_id
        // map key.
        String url = getResourceUri() + RelationApiConfig.RELATION_OTHER_RELATIONSHIP + "?$count=true&$offset=${offset}&$limit=${limit}&user_id=${user_id}";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("offset", offset);
        map.put("limit", pageSize);
        map.put("user_id", uid);
        return get(url, map, UserRelationshipBean.class);
    }

    /**
     * 根据用户id和类型获取显示信息
     * @param uid
     * @param type
     * @return
     */
    public UserRelationship getDisplayByUidAndType(long uid, String type) throws DaoException{

        String url=getResourceUri()+ RelationApiConfig.RELATION_DISPLAY_NAME;

        // This URL has no placeholders; type and user_id reach the call only through the map.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("type",type);
        map.put("user_id",uid);
        return get(url,map,UserRelationship.class);
    }
}
