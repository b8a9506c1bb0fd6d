/*
 * REST access to donation endpoints. Each method builds a request URL under
 * DonateSdkConfig.BASE_URL, stores it in the shared url field, and calls the inherited get or post
 * to read the response into a bean, a map or raw JSON text. Because url is per-instance state that
 * getResourceUri also returns, every request method is synchronized, so two threads sharing one
 * instance cannot overwrite each other's URL mid-call. Paging values either go into ${name}
 * placeholders paired with a params map, or are concatenated straight into the query string.
 */
package com.nd.android.donatesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateFetchingInfo2;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.DonateList;
import com.nd.android.donatesdk.bean.ProjectReceiptInfo;
import com.nd.android.donatesdk.bean.UserDonate;
import com.nd.android.donatesdk.bean.UserDonateList;
import com.nd.android.donatesdk.common.DonateSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DonateDao extends RestDao<DonateInfo>{

	/**
	 * Last URL built by a request method; overwritten on each call and read back by
	 * getResourceUri.
	 */
	private String url;

	public DonateDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return url;
	}
	
	/**
	 * 根据rejId获取，支付reciept信息
	 * @param rejId
	 * @return
	 */
	public synchronized ProjectReceiptInfo getReceiptInfo(long rejId) throws DaoException{
		// rejId is concatenated into the path; params are null since nothing is templated.
		url = DonateSdkConfig.BASE_URL + "receipts/" + rejId;
		ProjectReceiptInfo vo = get(url, null, ProjectReceiptInfo.class);
		return vo;
	}

	/**
	 * 提交支付捐赠提交捐赠订单
	 * @param donate 捐赠订单
	 * @return
	 */
	public synchronized DonateInfo postPayCharge(DonateInfo donate) throws DaoException{
		// A null order returns null without sending any request.
		if (donate == null){
			return null;
		}
		url = DonateSdkConfig.BASE_URL + "donations";
		DonateInfo returnPay = post(url, donate, null, DonateInfo.class);
		
		// A null response also yields null. Otherwise only the donation id and charge info are
		// copied from the reply into the caller's own object, which is then returned, so its other
		// fields keep the values the caller set.
		if (returnPay == null){
			return null;
		}
		donate.setDonateId(returnPay.getDonateId());
		donate.setChargeInfo(returnPay.getChargeInfo());
		return donate;
		
	}
	
	/**
	 * 获取自己的支付和点赠记录
	 * @param offset
	 * @param limit
	 * @return
	 */
	public synchronized DonateList getPayDonateList(int offset, int limit) throws DaoException {
		// The ${offset} and ${limit} placeholders are paired with map entries of the same names
		// below; this overload always asks for $count=true.
		url = DonateSdkConfig.BASE_URL + "donations?$count=true&$offset=${offset}&$limit=${limit}";
		Map<String, Object> parmas = new HashMap<String, Object>(2);
		parmas.put("offset", offset);
		parmas.put("limit", limit);
		DonateList vo = get(url, parmas, DonateList.class);
		return vo;
	}
	
	public synchronized DonateList getPayDonateList(int offset, int limit,boolean needCount,String orderBy) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder(DonateSdkConfig.BASE_URL);
        stringBuilder.append("donations?");
        // needCount is written as the literal true or false; for example, needCount false gives
        // $count=false.
        stringBuilder.append("$count=").append(needCount?"true":"false");
        stringBuilder.append("&$offset=${offset}&$limit=${limit}");
        Map<String, Object> parmas = new HashMap<String, Object>(2);
        parmas.put("offset", offset);
        parmas.put("limit", limit);
        // The order clause is appended only for a non-empty orderBy; null or empty leaves $orderby
        // out of the query.
        if (!TextUtils.isEmpty(orderBy)){
            stringBuilder.append("&$orderby=${orderby}");
            try {
                // If Uri.encode throws AssertionError, the trace is printed and the unencoded
                // orderBy goes into the map instead.
                orderBy = Uri.encode(orderBy,"utf-8");
            }catch (AssertionError error){
                error.printStackTrace();
            }
            parmas.put("orderby", orderBy);
        }
        // The URL is stored only after every query part has been appended.
        url = stringBuilder.toString();
        DonateList vo = get(url, parmas, DonateList.class);
        return vo;
    }

    /**
     * 获取某一个项目的支付和点赠记录
     * @param projectId
     * @param offset
     * @param limit
     * @param needCount 未使用，总数始终返回
     * @param orderBy 排序方式
     * @return
     */
    public synchronized DonateList getPayDonateList(String projectId, int offset, int limit,boolean needCount,String orderBy) throws DaoException {
        StringBuilder stringBuilder = new StringBuilder(DonateSdkConfig.BASE_URL);
		// projectId fills the ${projectId} path placeholder from the map, unlike
		// getPayAmount(String), which concatenates it.
		stringBuilder.append("donations/project/${projectId}");
		stringBuilder.append("?$count=true&$offset=${offset}&$limit=${limit}");
        Map<String, Object> parmas = new HashMap<String, Object>(2);
        parmas.put("projectId", projectId);
        parmas.put("offset", offset);
        parmas.put("limit", limit);
        // Same optional order clause and encoding fallback as the four-argument overload.
        if (!TextUtils.isEmpty(orderBy)){
            stringBuilder.append("&$orderby=${orderby}");
            try {
                orderBy = Uri.encode(orderBy,"utf-8");
            }catch (AssertionError error){
                error.printStackTrace();
            }
            parmas.put("orderby", orderBy);
        }
        url = stringBuilder.toString();
		DonateList vo = get(url, parmas, DonateList.class);
		return vo;
	}
	
	/**
	 * 获取某一个项目的支付和点赠记录
	 * @param offset
	 * @param limit
	 * @return
	 */
	public synchronized DonateList getPayDonateList(String projectId, int offset, int limit) throws DaoException {
		// Same endpoint as the five-argument overload, but with a fixed query and no ordering.
		url = DonateSdkConfig.BASE_URL + "donations/project/${projectId}?$count=true&$offset=${offset}&$limit=${limit}";
		Map<String, Object> parmas = new HashMap<String, Object>(2);
		parmas.put("projectId", projectId);
		parmas.put("offset", offset);
		parmas.put("limit", limit);
		DonateList vo = get(url, parmas, DonateList.class);
		return vo;
	}
	
	/**
	 * 获取某一个用户的支付和点赠记录
	 * @param offset
	 * @param limit
	 * @return
	 */
	public synchronized DonateList getPayDonateList(long uid, int offset, int limit) throws DaoException {
		// uid goes into the map as a long for the ${uid} placeholder.
		url = DonateSdkConfig.BASE_URL + "donations/user/${uid}?$count=true&$offset=${offset}&$limit=${limit}";
		Map<String, Object> parmas = new HashMap<String, Object>(2);
		parmas.put("uid", uid);
		parmas.put("offset", offset);
		parmas.put("limit", limit);
		DonateList vo = get(url, parmas, DonateList.class);
		return vo;
	}
		
	/**
	 * 获取所有捐赠总数和总金额
	 * @return
	 */
	public synchronized DonateList getPayAmount() throws DaoException {
		// The totals endpoint is read into DonateList, where count and sum hold the aggregate.
		url = DonateSdkConfig.BASE_URL + "donations/total";
		DonateList vo = get(url, null, DonateList.class);
		return vo;
	}
	
	/**
	 * 获取所有捐赠总数和总金额
	 * @return
	 */
	public synchronized String getPayAmountStr() throws DaoException {
		// Same endpoint as getPayAmount(), returned as raw response text for callers that parse it
		// themselves.
		url = DonateSdkConfig.BASE_URL + "donations/total";
		String vo = get(url, null, String.class);
		return vo;
	}
	
	/**
	 * 获取某一个支持项目的捐赠总数和总金额
	 * @return
	 */
	public synchronized DonateList getPayAmount(String projectId) throws DaoException {
		// projectId is concatenated as is, so a null id becomes the path segment null.
		url = DonateSdkConfig.BASE_URL + "donations/total/project/" + projectId;
		DonateList vo = get(url, null, DonateList.class);
		return vo;
	}
	
	/**
	 * 获取某一个用户捐赠总数和总金额
	 * @return
	 */
	public synchronized DonateList getPayAmount(long uid) throws DaoException {
		url = DonateSdkConfig.BASE_URL + "donations/total/user/" + uid;
		DonateList vo = get(url, null, DonateList.class);
		return vo;
	}
	
	/**
	 * 获得用户捐赠项目
	 * */
	public synchronized UserDonateList getUserDonateList(long uid,int offset, int limit,boolean getCount ) throws DaoException {
		// Values are concatenated directly, not templated. For example, uid 42, offset 0, limit 20
		// and getCount true give BASE_URL +
		// donations/user/42/project?$offset=0&$limit=20&$count=true.
		StringBuffer sb = new StringBuffer(DonateSdkConfig.BASE_URL + "donations/user/");
		sb.append(uid);
		sb.append("/project");
		sb.append("?$offset=" + offset);
		sb.append("&$limit=" + limit);
		sb.append("&$count=" + getCount);
		
		url = sb.toString();
		// No params map is passed because the URL contains no placeholders.
		return  get(url, null, UserDonateList.class);
	}
	
	/**
	 * 获取支付状态
	 * */
	public synchronized int getPayStatus(String donateId) throws DaoException {
		url = DonateSdkConfig.BASE_URL + "donations/"+donateId+"/pay_state";
		String result = get(url, null, String.class);
		// Zero is the result for an empty response, a JSON parse failure or a missing pay_state
		// key, since optInt defaults to 0; it equals neither PayStatus.PAID nor
		// PayStatus.NOT_PAID.
		int payState = 0;
		//{"pay_state": 1}
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject obj = new JSONObject(result);
				// A body whose pay_state is 2 gives PayStatus.NOT_PAID.
				payState = obj.optInt("pay_state");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payState;
	}

	/**
	 * 获取用户捐赠列表
	 * @param projectId 项目id
	 * @param offset 偏移量
	 * @param limit 每页个数
	 */
	public synchronized List<UserDonate> getRankDonate(String projectId, int offset, int limit) throws DaoException {

		StringBuffer sb = new StringBuffer(DonateSdkConfig.BASE_URL + "donations/statistics/users");
		sb.append("?$offset=" + offset);
		sb.append("&$limit=" + limit);

		// project_id is added only when a non-empty id is given; otherwise the query carries only
		// offset and limit.
		if(!TextUtils.isEmpty(projectId)){
			sb.append("&project_id=" + projectId);
		}
		url = sb.toString();
		// Reads the wrapper and unwraps its items; a null response yields null rather than an
		// empty list.
		UserDonateItem vo  = get(url, null, UserDonateItem.class);
		return vo != null ? vo.items : null;
	}
	/**
	 * 获取用户捐赠列表
	 */
	public synchronized String getRankDonateJson(String projectId, int offset, int limit) throws DaoException {
		// Builds the same URL as getRankDonate but returns the raw JSON text instead of unwrapping
		// items.
		StringBuffer sb = new StringBuffer(DonateSdkConfig.BASE_URL + "donations/statistics/users");
		sb.append("?$offset=" + offset);
		sb.append("&$limit=" + limit);
		
		if(!TextUtils.isEmpty(projectId)){
			sb.append("&project_id=" + projectId);
		}
		url = sb.toString();
		
		String json  = get(url, null, String.class);
		return json;
	}
	
	/**
	 * 获取捐赠列表（某个项目）
	 * */
	public synchronized String getDonateListJsonForProject(String projectId,int offset,int limit,boolean needCount) throws DaoException {
		// As in getUserDonateList, values are concatenated rather than templated, and needCount
		// becomes $count=true or $count=false.
		StringBuffer sb = new StringBuffer(DonateSdkConfig.BASE_URL + "donations/project/");
		sb.append(projectId);
		sb.append("?$offset=" + offset);
		sb.append("&$limit=" + limit);
		sb.append("&$count=" + needCount);
		url = sb.toString();
		
		String json  = get(url, null, String.class);
		return json;
	}
	
	/**
	 * 提交捐赠者信息
	 * */
	public synchronized Map<String,Boolean> submitDonaterInfo(Map<String, Object> body,String projectId) throws DaoException{
		// projectId is concatenated into the path, and body is posted as given to the project's
		// collection endpoint.
		url = DonateSdkConfig.BASE_URL + "projects/"+projectId+"/collection/app";

		Map<String,Boolean> vo  = post(url, body, null, Map.class);
		return vo;
	}
	
	/**
	 * 获取捐赠者的收集信息
	 */
	public synchronized DonateFetchingInfo2 getDonaterInfo(String donateId) throws DaoException {
	    url = DonateSdkConfig.BASE_URL + "donations/"+donateId+"/collection/app";
		// Uses DonateFetchingInfo2, whose field list is bound to the key fields.
		DonateFetchingInfo2 vo  = get(url, null, DonateFetchingInfo2.class);
		return vo;
	}

	/**
	 * 获取分享描述信息
	 */
	public synchronized String getRejoiceDescInfo() throws DaoException {
		// Raw JSON text; callers parse it themselves.
		url = DonateSdkConfig.BASE_URL + "config/rejoice/app";
		String vo = get(url, null, String.class);
		return vo;
	}

	/**
	 * 获取分享信息
	 */
	public synchronized String getRejoiceInfo() throws DaoException {
		// Raw JSON text; callers parse it themselves.
		url = DonateSdkConfig.BASE_URL + "projects/rejoice";

		String vo  = get(url, null, String.class);
		return vo;
	}
	
	/**
	 * 获取币种配置
	 */
	public synchronized CurrencyConfig fetchCurrencyConfig() throws DaoException {
		url = DonateSdkConfig.BASE_URL + "config/currencies";

		// Read straight into CurrencyConfig with no params.
		CurrencyConfig config = get(url, null, CurrencyConfig.class);
		return config;
	}

	/**
	 * Wrapper matching a response whose items key holds the ranked UserDonate entries;
	 * getRankDonate returns only that list.
	 */
	public static class UserDonateItem {
		@JsonProperty("items")
		public List<UserDonate> items;

		public UserDonateItem() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
