/*
 * Declares the operations the activity SDK offers its callers, grouped as lookup data (activity
 * types, tags, areas, nations, server time), activity queries and changes, activity images and
 * file upload, sign-in, and home page configuration. ActivityOperator implements it and hands out
 * its single instance through ActivityOperator.instance(). Every method except getApplication
 * declares DaoException, so request or data failures surface to the caller as a checked exception.
 * Image upload depends on the session methods: getSessions caches a content-service session that
 * upLoadImages later reuses or fetches on demand.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import android.content.Context;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;

/**
 * Callers hold this type. ActivityOperator's constructor is private, so the implementation is
 * reached only through ActivityOperator.instance(), which returns it as IActivityOperator.
 */
public interface IActivityOperator {

    /**
     * pOffset and pLimit page through the activity types and pCount is forwarded as a boolean
     * flag. The implementation passes pCount to its DAO first, then offset and limit.
     */
    GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException;

    /**
     * 获取活动标签
     * */
    GetActivityTagResult getActivityTags(final int offset, final int limit, final boolean count) throws DaoException;

    /**
     * Returns the application context from AppFactory cast to Application. It sends no request and
     * is the only method here that does not declare DaoException.
     */
    Application getApplication();

    /**
     * Returns the area tree under the given parent id; the implementation builds a new GetAreaTree
     * for each call.
     */
    AreaTreeNode getAreaTreeNode(long pParentAreaId) throws DaoException;

    /**
     * 根据区域ID获取区域name
     * @param areaId
     * @return
     * @throws DaoException
     */
    AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException;

    /**
     * 根据区域名称查找区域id
     * @param areaName
     * @return
     * @throws DaoException
     */
    AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException;

    /**
     * 获取国家
     * */
    ArrayList<AreaTreeNode> getAreasNations() throws DaoException;

    /**
     * The implementation builds a new ServerTimeDao on every call and runs get() once, so repeated
     * calls each make their own request.
     */
    TimeModel getServerTime() throws DaoException;

    /**===============================活动操作===================================*/
    /**
     * 活动搜索
     *
     * @param params
     * @return
     */
    ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException;

    /**
     * 获取活动
     *
     * @param params
     * @return
     */
    ActivityModuleList getActivities(ActParamGetActs params) throws DaoException;

    /**
     * 获取我的活动
     *
     * @param params
     * @return
     */
    ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException;

    /**
     * 新建活动
     *
     * @param scopeId
     * @param scopeType
     * @param module
     * @return
     */
    ActivityModule addActivity(String scopeId, String scopeType, ActivityModule module) throws DaoException;

    /**
     * 根据活动ID删除活动
     *
     * @param activityId
     */
    void deleteActivityById(String activityId) throws DaoException;

    /**
     * 根据活动ID获取活动详情
     *
     * @param activityId
     * @return
     */
    ActivityModule getActivityDetail(String activityId) throws DaoException;

    /**
     * 获取活动的参加成员
     *
     * @param activityId
     * @param offset
     * @param limit
     * @param orderBy
     * @return
     */
    ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit, String orderBy) throws DaoException;

    /**===========================================活动图标模块===================================*/

    /**
     * 活动图标添加
     *
     * @param imageModule 图片实体
     * @return
     */
    ActActivityImageModule addActivityImage(ActActivityImageModule imageModule) throws DaoException;

    /**
     * 获取活动图标
     *
     * @param activityId
     * @param offset
     * @param limit
     * @param orderBy    排序
     * @return
     */
    ActResultGetActImages getActivityImages(String activityId, int offset, int limit, String orderBy) throws DaoException;

    /**
     * 删除活动图标
     *
     * @param imageId
     */
    void deleteActivityImage(String imageId) throws DaoException;

    /**
     * 获取contentService的Session信息
     *
     * @return
     */
    ActCSession getSessions() throws DaoException;

    /**
     * 上传图片
     *
     * @param context
     * @param file     要上传的文件
     * @param listener 回调
     */
    void upLoadImages(Context context, File file, ContentServiceTransmitListener listener) throws DaoException;

    /**
     * 活动签到
     *
     * @param paramActivitySings
     * @return
     */
    ActResultSigns postSigns(ActParamActivitySings paramActivitySings) throws DaoException;

    /**===========================================活动其他===================================*/

    /**
     * 获取首页配置
     * */
    HomepageConfigResult getHomepageConfigResult(int offset,int limit) throws DaoException;

    /**
     * 获取活动相关参数
     */
    ActivityModel getActivityModel() throws DaoException;
}
