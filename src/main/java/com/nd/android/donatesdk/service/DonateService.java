package com.nd.android.donatesdk.service;

import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateFetchingInfo2;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.android.donatesdk.bean.ProjectReceiptInfo;
import com.nd.android.donatesdk.bean.UserDonate;
import com.nd.android.donatesdk.bean.UserDonateList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 捐电Service
 *
 */
public interface DonateService {
	/**
	 * Returns the receipt for the given id; the implementation names this parameter donateId.
	 */
	ProjectReceiptInfo getReceiptInfo(long receiptId)
			throws DaoException;

	/**
	 * 提交项目支付信息
	 * 
	 * @param donateInfo
	 * @return
	 * @throws DaoException
	 */
	DonateInfo postPayCharge(DonateInfo donateInfo)
			throws DaoException;

	/**
	 * 查询全站捐电列表
	 * 
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayDonateList(int offset, int limit)
			throws DaoException;

	/**
	 * The implementation passes the last argument on to the dao under the name orderBy.
	 */
	DonateList getPayDonateList(int offset, int limit, boolean isAnonymous, String condition) throws DaoException;

	/**
	 * 查询项目捐电列表
	 * 
	 * @param projectId
	 *            项目id
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayDonateList(String projectId, int offset,
			int limit) throws DaoException;

	/**
	 * 查询用户捐电列表
	 * 
	 * @param uid
	 *            用户id
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayDonateList(long uid, int offset,
			int limit) throws DaoException;

	/**
	 * 查询项目捐电列表
	 *
	 * @param projectId
	 *            项目id
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayDonateList(String projectId, int offset,
								int limit, boolean isAnonymous, String status) throws DaoException;

	/**
	 * 查询总的支付列表
	 * 
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayAmount()throws DaoException ;
	/**
	 * Same data as getPayAmount but as the raw response string.
	 */
	String getPayAmountStr() throws DaoException;
	/**
	 * 查询项目支付列表
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	DonateList getPayAmount(String projectId)throws DaoException ;
	/**
	 * Overload keyed by a numeric id rather than a project id string.
	 */
	DonateList getPayAmount(long id)throws DaoException ;
	/**
	 * Paged list of one user's donations; isAnonymous is passed to the dao unchanged.
	 */
	UserDonateList getUserDonateList(long uid, int offset, int limit, boolean isAnonymous) throws DaoException;
	/**
	 * 查询项目捐电状态
	 * 
	 * @param donateId
	 *            捐电id
	 * @return
	 * @throws DaoException
	 */
	int getPayStatus(String donateId)
			throws DaoException;

	/**
	 * Paged ranking of donations for a project.
	 */
	List<UserDonate> getRankDonate(String projectId, int offset, int pageSize)
			throws DaoException;

	/**
	 * Same query as getRankDonate but returns the raw JSON string.
	 */
	String getRankDonateJson(String projectId, int offset,
			int pageSize) throws DaoException;

	/**
	 * 通过项目projectId,获取该项目捐电列表,用于通过短信和邮箱接收收据
	 * 
	 * @param projectId
	 * @param offset
	 * @param pageSize
	 * @param needCount
	 * @return
	 * @throws DaoException
	 */
	String getDonateListJsonForProject(String projectId,
			int offset, int pageSize, boolean needCount) throws DaoException;
	
	/**
	 * 提交捐电人信息
	 * @param param
	 * @param donateId
	 * @return
	 */
	Map<String, Boolean> submitDonaterInfo(Map<String, Object> param, String donateId) throws DaoException;
	
	/**
	 * 获取捐电人信息
	 * @param donateId
	 * @return
	 * @throws DaoException
	 */
	DonateFetchingInfo2 getDonaterInfo(String donateId) throws DaoException;
	
	
	/**
	 * Returns the raw response string as delivered by the dao.
	 */
	String getRejoiceDescInfo() throws DaoException;
	
	/**
	 * 获取电耗相关信息
	 * @return
	 * @throws DaoException
	 */
	String getRejoiceInfo() throws DaoException;
	
	/**
	 * 获取货币类型列表信息
	 * @return
	 * @throws DaoException
	 */
	CurrencyConfig fetchCurrencyConfig() throws DaoException;
}
