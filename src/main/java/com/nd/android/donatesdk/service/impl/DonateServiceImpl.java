/*
 * Implements the donation service by forwarding each call, with its arguments unchanged, to a
 * single DonateDao created with the service. Only the project donation-list JSON query adds a
 * check of its own before forwarding. DaoExceptions from the dao pass through untouched, and
 * results are returned as the dao gives them. Every method of this instance works through that one
 * dao.
 */
package com.nd.android.donatesdk.service.impl;

import android.text.TextUtils;

import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateFetchingInfo2;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.android.donatesdk.bean.ProjectReceiptInfo;
import com.nd.android.donatesdk.bean.UserDonate;
import com.nd.android.donatesdk.bean.UserDonateList;
import com.nd.android.donatesdk.dao.DonateDao;
import com.nd.android.donatesdk.service.DonateService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 捐电Service
 * 
 */
public class DonateServiceImpl implements DonateService {

	/**
	 * Created with the service and never replaced, so all calls on this service share one dao.
	 */
	private DonateDao dao = new DonateDao();

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs.
	 */
	public DonateServiceImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public DonateInfo postPayCharge(DonateInfo donateInfo) throws DaoException {
		// The dao's returned DonateInfo is passed back unchanged, with no check here for null or
		// failure.
		return this.dao.postPayCharge(donateInfo);
	}

	@Override
	public DonateList getPayDonateList(int offset, int limit)
			throws DaoException {
		return this.dao.getPayDonateList(offset, limit);
	}

	@Override
	public DonateList getPayDonateList(int offset, int limit, boolean isAnonymous, String orderBy) throws DaoException {
		// The fourth argument is passed to the dao's orderBy parameter; this layer does not check
		// or alter it.
		return this.dao.getPayDonateList(offset, limit, isAnonymous, orderBy);
	}

	@Override
	public DonateList getPayDonateList(String projectId,
			int offset, int limit) throws DaoException {
		return this.dao.getPayDonateList(projectId, offset, limit);
	}

	@Override
	public DonateList getPayDonateList(long uid, int offset, int limit)
			throws DaoException {
		// This overload is picked by the long type of uid; a project-id String selects the
		// overload above.
		return this.dao.getPayDonateList(uid, offset, limit);
	}

	@Override
	public DonateList getPayDonateList(String projectId, int offset, int limit, boolean isAnonymous, String status) throws DaoException {
		// Anonymity and status are forwarded as given; any filtering on them is left to the dao.
		return this.dao.getPayDonateList(projectId, offset, limit, isAnonymous, status);
	}

	@Override
	public DonateList getPayAmount() throws DaoException {
		return this.dao.getPayAmount();
	}
	@Override
	public String getPayAmountStr() throws DaoException {
		return this.dao.getPayAmountStr();
	}

	@Override
	public DonateList getPayAmount(String projectId) throws DaoException {
		return this.dao.getPayAmount(projectId);
	}
	@Override
	public DonateList getPayAmount(long id) throws DaoException {
		return this.dao.getPayAmount(id);
	}
	@Override
	public UserDonateList getUserDonateList(long uid, int offset, int limit, boolean isAnonymous) throws DaoException {
		return this.dao.getUserDonateList(uid, offset, limit, isAnonymous);
	}

	@Override
	public int getPayStatus(String donateId) throws DaoException {
		// The int status code comes straight from the dao, and this layer gives no meaning to its
		// values.
		return this.dao.getPayStatus(donateId);
	}

	@Override
	public List<UserDonate> getRankDonate(String projectId, int offset,
			int pageSize) throws DaoException {
		return this.dao.getRankDonate(projectId, offset, pageSize);
	}

	@Override
	public String getRankDonateJson(String projectId, int offset, int pageSize)
			throws DaoException {
		return this.dao.getRankDonateJson(projectId, offset, pageSize);
	}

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
	@Override
	public String getDonateListJsonForProject(String projectId, int offset,
			int pageSize, boolean needCount) throws DaoException {
		// Null or empty ids are rejected with IllegalArgumentException before any request is made,
		// so callers see an unchecked exception here rather than a DaoException.
		if (TextUtils.isEmpty(projectId)) {
			throw new IllegalArgumentException("projectId can't be empty");
		}
		return dao.getDonateListJsonForProject(projectId, offset, pageSize,
				needCount);
	}

	@Override
	/**
	 * 提交捐电人信息
	 */
	public Map<String, Boolean> submitDonaterInfo(Map<String, Object> param,
			String donateId) throws DaoException {
		// The map of flags is returned from the dao unchanged.
		return dao.submitDonaterInfo(param, donateId);
	}

	/**
	 * 查询捐电人信息
	 */
	@Override
	public DonateFetchingInfo2 getDonaterInfo(String donateId)
			throws DaoException {
		return dao.getDonaterInfo(donateId);
	}

	@Override
	public String getRejoiceDescInfo() throws DaoException {
		return dao.getRejoiceDescInfo();
	}

	@Override
	public String getRejoiceInfo() throws DaoException {
		return dao.getRejoiceInfo();
	}

	@Override
	public CurrencyConfig fetchCurrencyConfig() throws DaoException {
		return dao.fetchCurrencyConfig();
	}
	@Override
	public ProjectReceiptInfo getReceiptInfo(long donateId) throws DaoException {
		// The argument is forwarded unchanged to the dao's getReceiptInfo.
		return dao.getReceiptInfo(donateId);
	}
}
