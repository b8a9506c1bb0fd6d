/*
 * Declares the blocking data calls of the photo-meeting SDK, each returning a parsed result or
 * throwing DaoException. Some methods take typed ids or parameter objects, others a loose map of
 * query values passed on unchanged; MeetOperatorImpl answers each by building or reusing a DAO.
 */
package com.nd.photomeet.sdk;

import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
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
 * MeetOperator
 */
public interface MeetOperator {
	/**
	 * 获取互相喜欢的用户列表
	 */
	public GeoMutualLoveListDao.Result getMutualLove(GeoMutualLoveListDao.Param pParam, long pUserId)
			throws DaoException;

	/**
	 * 获取登陆用户被喜欢数量
	 */
	public GeoAdmirersCountDao.Result getAdmirersCount(long pUserId) throws DaoException;

	/**
	 * 获取用户信息
	 */
	public UserInfo getUserInfo(Map<String, Object> params) throws DaoException;

	/**
	 * 图片列表
	 */
	public PeerImageList getPeerImageList(Map<String, Object> param) throws DaoException;

	/**
	 * CS会话
	 */
	public Session getSessionInfo() throws DaoException;

	/**
	 * 上传用户访问行为
	 */
	public String uploadUserAccessAction(Map<String, Object> params) throws DaoException;

	/**
	 * 提交图片相关信息
	 * @param informImageData info数据
	 * @param query 查询参数
	 */
	public String informPeerImage(InformImageData informImageData, Map<String, Object> query) throws DaoException;

	/**
	 * 换图
	 */
	public Object changePhoto(long pUserId, String pDentryId) throws DaoException;

	/**
	 * 私信接口
	 */
	public Object chatToWho(long pUserId, long pToUserId) throws DaoException;

	/**
	 * 获取系统配置
	 */
	public SystemConfig getSystemConfig(GeoSystemConfigDao.SystemConfigKey configKey,String localeType) throws DaoException;

	/**
	 * The result is an untyped Object; MeetOperatorImpl returns what PeerImageListDao.getPeerImage
	 * gives for the dentry id.
	 */
	public Object getImage(String dentryId) throws DaoException;

	/**
	 * Takes both a body object and a query map; MeetOperatorImpl passes both to
	 * PeerImageListDao.performLikeAction unchanged.
	 */
	public LikeActionResult performLikeAction(FromUserInfo data, Map<String, Object> params) throws DaoException;
}
