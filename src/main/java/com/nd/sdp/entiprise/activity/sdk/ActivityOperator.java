/*
 * Implements IActivityOperator as one shared facade that turns each call into a DAO request. Paged
 * lookups build a fresh DAO from their offset, limit and count arguments and call get(), while
 * activity, image and area queries put their arguments into a HashMap and pass it to a shared DAO
 * instance. getSessions fetches the content-service session and caches it in ActGlobalVariable.
 * upLoadImages reuses that cache, fetches a session only when the cache is empty, and then hands
 * the file to ContentService_Upload. DaoException from the DAO layer reaches the caller unchanged.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.dao.ServerTimeDao;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNations;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaTree;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao.HomepageConfigDao;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.images.dao.ActImageDao;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.ActivityModelDao;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.dao.ActSignDao;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.dao.GetActivityTagDao;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.dao.GetActivityTypeDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOperator implements IActivityOperator {

    /**
     * The static field is initialized by the JVM the first time instance() reads it, so exactly
     * one ActivityOperator is created without explicit locking.
     */
    private static final class Loader {
        private static final IActivityOperator instance = new ActivityOperator();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ActivityOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IActivityOperator instance() {
        return Loader.instance;
    }

    @Override
    public GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException {
        // The DAO constructor takes the count flag first, then offset and limit, so its argument
        // order differs from this method's signature; keep the order straight when editing the
        // call.
        return new GetActivityTypeDao(pCount, pOffset, pLimit).get();
    }

    /**
     * 获取活动标签
     * */
    @Override
    public GetActivityTagResult getActivityTags(int offset, int limit, boolean count) throws DaoException {
        // Same reordering as getActivityTypes: count goes first into GetActivityTagDao.
        return new GetActivityTagDao(count, offset, limit).get();
    }

    @Override
    public Application getApplication() {
        // The application context is cast to Application, so a context of any other type fails
        // here with ClassCastException.
        return (Application) AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    @Override
    public AreaTreeNode getAreaTreeNode(long pParentAreaId) throws DaoException {
        // Each call builds a new GetAreaTree for the given parent id and runs it once.
        return new GetAreaTree(pParentAreaId).get();
    }

    /**
     * 根据区域id查询区域名称
     *
     * @param areaId
     * @return
     * @throws DaoException
     */
    @Override
    public AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<String, String>();

        String params = null;
        // Builds a filter expression. For area id 42 the text is area_id eq 42, which Uri.encode
        // turns into area_id%20eq%2042 by percent-encoding the spaces.
        params = "area_id eq " + areaId;
        params = Uri.encode(params, "UTF-8");

        // The encoded expression is stored under the filter key of the map that goes to the area
        // DAO.
        ActParamUtils.initMapParams(paramMap, "filter", params);

        return GetAreaDao.getInstance().getAreaByAreaId(paramMap);
    }

    /**
     * 通过区域名称查询区域id
     *
     * @param areaName
     * @return
     * @throws DaoException
     */
    @Override
    public AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<String, String>();

        String params = null;
        // Same filter scheme keyed on the name instead of the id; non-ASCII characters such as
        // Chinese area names are percent-encoded as UTF-8 bytes. The query goes through the same
        // getAreaByAreaId DAO method, so only the filter field differs from getAreaNameByAreaId.
        params = "area_name eq " + areaName;
        params = Uri.encode(params, "UTF-8");

        ActParamUtils.initMapParams(paramMap, "filter", params);

        return GetAreaDao.getInstance().getAreaByAreaId(paramMap);
    }

    /**
     * 获取国家以及其他选项
     *
     * @return
     */
    @Override
    public ArrayList<AreaTreeNode> getAreasNations() throws DaoException {
        // Unwraps the node list from the GetNations result and hands it to the caller directly.
        return new GetNations().get().getAreaTreeNodes();
    }

    @Override
    public TimeModel getServerTime() throws DaoException {
        return new ServerTimeDao().get();
    }

    /**===============================活动操作===================================*/
    /**
     * 活动搜索
     *
     * @param params
     * @return
     */
    @Override
    public ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // ActParamUtils.initBaseMapParams fills the map from params. searchActivities,
        // getActivities and getMyActivities all share this step and differ only in which DAO
        // method receives the map.
        ActParamUtils.initBaseMapParams(paramMap, params);
        return ActActivityDao.getInstance().searchActivities(paramMap);
    }

    /**
     * 获取活动
     */
    @Override
    public ActivityModuleList getActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        ActParamUtils.initBaseMapParams(paramMap, params);
        return ActActivityDao.getInstance().getActivities(paramMap);
    }

    /**
     * 获取我的活动
     *
     * @param params
     * @return
     */
    @Override
    public ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        ActParamUtils.initBaseMapParams(paramMap, params);
        // uid is added after the base parameters, so HashMap.put replaces any uid entry the helper
        // may have written. params must be non-null here, or reading params.uid throws
        // NullPointerException.
        paramMap.put("uid", params.uid);
        return ActActivityDao.getInstance().getMyActivities(paramMap);
    }

    /**
     * 新建活动
     *
     * @param scopeId
     * @param scopeType
     * @param module
     * @return
     */
    @Override
    public ActivityModule addActivity(String scopeId, String scopeType, ActivityModule module) throws DaoException {
        return ActActivityDao.getInstance().addActivity(scopeId, scopeType, module);
    }

    /**
     * 根据活动ID删除活动
     *
     * @param activityId
     */
    @Override
    public void deleteActivityById(String activityId) throws DaoException {
        ActActivityDao.getInstance().deleteActivity(activityId);
    }

    /**
     * 根据活动ID获取活动详情
     *
     * @param activityId
     * @return
     */
    @Override
    public ActivityModule getActivityDetail(String activityId) throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        // Detail, member and image queries use a HashMap<String, Object>, so the offset and limit
        // values below are stored as boxed Integer values rather than strings.
        param.put("activity_id", activityId);
        return ActActivityDao.getInstance().getActivityDetail(param);
    }

    /**
     * 获取活动的参加成员
     *
     * @param activityId
     * @param offset
     * @param limit
     * @param orderBy
     * @return
     */
    @Override
    public ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit, String orderBy) throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        param.put("offset", offset);
        param.put("limit", limit);
        // orderBy travels as a separate argument, not inside the map.
        return ActActivityDao.getInstance().getActivityUsers(param, orderBy);
    }

    /**===========================================活动图标模块===================================*/

    /**
     * 活动图标添加
     *
     * @param imageModule 图片实体
     * @return
     */
    @Override
    public ActActivityImageModule addActivityImage(ActActivityImageModule imageModule) throws DaoException {
        return ActImageDao.getInstance().addActImage(imageModule);
    }

    /**
     * 获取活动图标
     *
     * @param activityId
     * @param offset
     * @param limit
     * @param orderBy    排序
     * @return
     */
    @Override
    public ActResultGetActImages getActivityImages(String activityId, int offset, int limit, String orderBy) throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        param.put("offset", offset);
        param.put("limit", limit);

        return ActImageDao.getInstance().getActImages(param, orderBy);
    }

    /**
     * 删除活动图标
     *
     * @param imageId
     */
    @Override
    public void deleteActivityImage(String imageId) throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        // Image deletion is keyed by image_id alone, and no activity id is sent.
        param.put("image_id", imageId);
        ActImageDao.getInstance().deleteActImage(param);
    }

    /**
     * 获取contentService的Session信息
     *
     * @return
     */
    @Override
    public ActCSession getSessions() throws DaoException {
        ActCSession cSessionAct = ActImageDao.getInstance().getSessions();
        // Only a non-null session is cached in ActGlobalVariable. When the DAO returns null, the
        // previously cached session stays in place and null is returned.
        if (cSessionAct == null) {
            return null;
        } else {
            ActGlobalVariable.getInstance().setCSession(cSessionAct);
            return cSessionAct;
        }
    }

    /**
     * 上传图片
     *
     * @param context
     * @param file     要上传的文件
     * @param listener 回调
     */
    @Override
    public void upLoadImages(Context context, File file, ContentServiceTransmitListener listener) throws DaoException {
        // A null context ends the call silently: no session is fetched and the listener is never
        // called.
        if (context == null) {
            return;
        }
        // get session information if the session is null then go get
        ActCSession sessionInfo = ActGlobalVariable.getInstance().getCSession();
        // A session is fetched when nothing is cached or the cached session string is null or
        // empty per TextUtils.isEmpty; otherwise the cached one is reused without a request.
        if (sessionInfo == null || TextUtils.isEmpty(sessionInfo.getSession())) {

            try {
                // Calling through instance() reaches this same object, so getSessions also
                // refreshes the cache for later uploads.
                sessionInfo = instance().getSessions();
            } catch (DaoException e) {
                // The DaoException is logged and rethrown, so no upload is attempted with a null
                // or stale cached session.
                Log.e("upLoadImages", e.getMessage(), e);
                throw e;
            }
            // go try one time to get the session from sever
        }

        // If the fetch returned null, the method returns without uploading and without notifying
        // the listener.
        if (sessionInfo != null) {
            ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
            uploadEntity.session = sessionInfo.getSession();
            uploadEntity.path = sessionInfo.getPath();
            uploadEntity.file = file;
            // file must be non-null, since its name is read here. A cached session keeps supplying
            // the session string and path until something replaces it.
            uploadEntity.fileName = file.getName();
            uploadEntity.isNeedFlashSend = false;

            ContentService_Upload contentService_Upload = new ContentService_Upload();
            // ContentService_Upload reports the outcome through listener; this method returns
            // nothing about it.
            contentService_Upload.doUpload(context, uploadEntity, listener);
        }
    }

    /**
     * 活动签到
     *
     * @param paramActivitySings
     * @return
     */
    @Override
    public ActResultSigns postSigns(ActParamActivitySings paramActivitySings) throws DaoException {
        // Sign-in parameters go to the sign DAO unchanged.
        return ActSignDao.getInstance().signs(paramActivitySings);
    }

    /**===========================================活动其他===================================*/
    /** 获取首页配置*/
    @Override
    public HomepageConfigResult getHomepageConfigResult(int offset,int limit) throws DaoException {
        // Builds a new HomepageConfigDao with the given paging window for each request.
        return new HomepageConfigDao(offset, limit).get();
    }

    /**
     * 获取活动相关参数
     */
    @Override
    public ActivityModel getActivityModel() throws DaoException {
        // Each call creates a new ActivityModelDao and asks it for the default model.
        return new ActivityModelDao().getDefaultActivityModel();
    }
}
