/*
 * Implements MeetOperator by delegating each call to a DAO and returning its result unchanged.
 * Calls with typed arguments build a new Geo DAO per call, passing the arguments to its
 * constructor before invoking get, patch or chat; map-based calls go through the shared
 * PeerImageListDao instance. The class has no fields, and every DaoException propagates to the
 * caller.
 */
package com.nd.photomeet.sdk;

import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoChangePhotoInfoDao;
import com.nd.photomeet.sdk.dao.GeoChatToWhoDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.dao.GeoSessionInfoDao;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
import com.nd.photomeet.sdk.dao.PeerImageListDao;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * MeetOperatorImpl
 */
public class MeetOperatorImpl implements MeetOperator {

    /**
     * 获取互相喜欢的用户列表
     */
    @Override
    public GeoMutualLoveListDao.Result getMutualLove(GeoMutualLoveListDao.Param pParam, long pUserId) throws DaoException {
        // A fresh DAO each call keeps the paging param and user id bound to this request only.
        GeoMutualLoveListDao geoMutualLoveListDao = new GeoMutualLoveListDao(pParam, pUserId);
        return geoMutualLoveListDao.get();
    }

    /**
     * 获取登陆用户被喜欢的数量
     */
    @Override
    public GeoAdmirersCountDao.Result getAdmirersCount(long pUserId) throws DaoException {
        GeoAdmirersCountDao geoAdmirersCountDao = new GeoAdmirersCountDao(pUserId);
        return geoAdmirersCountDao.get();
    }

    @Override
    public String uploadUserAccessAction(Map<String, Object> params) throws DaoException {
        // The params map is handed over as is; its keys must be what PeerImageListDao expects.
        return PeerImageListDao.getInstance().uploadUserAccessAction(params);
    }

    @Override
    public UserInfo getUserInfo(Map<String, Object> params) throws DaoException {
        return PeerImageListDao.getInstance().getUserInfo(params);
    }

    @Override
    public PeerImageList getPeerImageList(Map<String, Object> param) throws DaoException {
        return PeerImageListDao.getInstance().getPeerImageList(param);
    }

    @Override
    public Object getImage(String pDentryId) throws DaoException {
        return PeerImageListDao.getInstance().getPeerImage(pDentryId);
    }

    @Override
    public LikeActionResult performLikeAction(FromUserInfo data, Map<String, Object> params) throws DaoException {
        return PeerImageListDao.getInstance().performLikeAction(data, params);
    }

    @Override
    public Session getSessionInfo() throws DaoException {
        // Takes no arguments, so the session request carries only what GeoSessionInfoDao builds
        // itself.
        GeoSessionInfoDao geoSessionInfoDao = new GeoSessionInfoDao();
        return geoSessionInfoDao.get();
    }

    @Override
    public Object changePhoto(long pUserId, String pDentryId) throws DaoException {
        GeoChangePhotoInfoDao geoChangePhotoInfoDao = new GeoChangePhotoInfoDao(pUserId, pDentryId);
        // Uses the DAO's patch call rather than get; the returned Object is whatever patch yields.
        return geoChangePhotoInfoDao.patch();
    }

    @Override
    public Object chatToWho(long pUserId, long pToUserId) throws DaoException {
        GeoChatToWhoDao geoChatToWhoDao = new GeoChatToWhoDao(pUserId, pToUserId);
        // Both user ids go to the DAO constructor; chat performs the request.
        return geoChatToWhoDao.chat();
    }

    @Override
    public SystemConfig getSystemConfig(GeoSystemConfigDao.SystemConfigKey pConfigKey, String pLocale) throws DaoException {
        GeoSystemConfigDao geoSystemConfigDao = new GeoSystemConfigDao(pConfigKey, pLocale);
        // The locale is passed to the DAO together with the config key.
        return geoSystemConfigDao.get();
    }

    @Override
    public String informPeerImage(InformImageData informImageData, Map<String, Object> params) throws DaoException {
        return PeerImageListDao.getInstance().informPeerImage(informImageData, params);
    }
}
