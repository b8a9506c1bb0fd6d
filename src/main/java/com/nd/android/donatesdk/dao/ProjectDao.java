/*
 * Builds REST request URLs for the donation project endpoints and reads the responses through the
 * inherited RestDao get, either into bean types or as raw JSON strings. Most query methods first
 * store their URL in the url field, which getResourceUri hands back. They then call get with that
 * same URL and an optional map of values named after the ${...} placeholders in it. List endpoints
 * are read into the nested ProItems or AmountItems wrapper, and only its items list is returned,
 * or null when get yields null. The drip project query passes its URL straight to get and leaves
 * the field as it was.
 */
package com.nd.android.donatesdk.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.donatesdk.bean.Agreement;
import com.nd.android.donatesdk.bean.DonateFetchingInfo;
import com.nd.android.donatesdk.bean.HomePageInfo;
import com.nd.android.donatesdk.bean.NewProjectCountBean;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.android.donatesdk.common.DonateSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目相关
 *
 */
public class ProjectDao extends RestDao<ProjectInfo>{

	/**
	 * Shared mutable field: every query method overwrites it before calling get, so the query
	 * methods are synchronized and one instance runs one query at a time.
	 */
	private String url;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs; the block only holds a reference to
	 * the Hack class.
	 */
	public ProjectDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns whichever URL the last query stored, and null before any query has run on this
	 * instance.
	 */
	@Override
	protected String getResourceUri() {
		return this.url;
	}
	
	/**
	 * 获取碎碎念项目
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ })
	public ProjectInfo getDripProject() throws Exception {
		// Unlike the other queries, this method does not write the url field and is not
		// synchronized, so getResourceUri keeps reporting the previous query's URL.
		StringBuilder builder = new StringBuilder(DonateSdkConfig.BASE_URL);
		builder.append("projects/drip");
		return this.get(builder.toString(), null, ProjectInfo.class);
	}
	
	/**
	 * 分页查询项目
	 * 
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings({"unchecked", "serial" })
	public synchronized List<ProjectInfo> getProjectList(int offset, int limit) throws DaoException {
		// The template keeps ${offset} and ${limit} literal; the map below supplies values under
		// those same names, so a key and its placeholder must be renamed together.
		this.url = DonateSdkConfig.BASE_URL + "projects?$count=true&$offset=${offset}&$limit=${limit}";

		final Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("offset", offset);
		map.put("limit", limit);

		ProItems temp = this.get(this.url, map, ProItems.class);

		// Only the items list is returned; the count field of ProItems is read but dropped here.
		return temp == null ? null : temp.items;
	}
	
	/**
	 * 获取所有项目
	 * @param offset
	 * @param limit
	 * @return
	 * @throws DaoException
	 */
	public String getProjects(int offset, int limit) throws DaoException{
		// A null status means the three-argument form adds no status filter, so every status is
		// returned.
		return getProjects(offset, limit, null);
	}
	
	/**
	 * 按状态查询项目
	 * @param offset
	 * @param limit
	 * @param status 可不传，默认：所有
	 * @return
	 * @throws DaoException
	 */
	public synchronized String getProjects(int offset, int limit, String status) throws DaoException{
		// The URL is rebuilt from the base template on each call, so a filter added by an earlier
		// call does not carry over.
		this.url = DonateSdkConfig.BASE_URL + "projects?$count=true&$offset=${offset}&$limit=${limit}";

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("offset", offset);
		params.put("limit", limit);

		// TextUtils.isEmpty is true for both null and "", so either one skips the filter.
		if (!TextUtils.isEmpty(status)) {
			// Spaces are percent-encoded before the value is used as a filter: a status of "a b"
			// becomes "a%20b".
			String temp2 = status.replaceAll(" ", "%20");
			// With status "open" the query gains &$filter=status%20eq%20${filter}, and the filter
			// value supplied is "open".
			this.url = this.url + "&$filter=status%20eq%20${filter}";
			params.put("filter", temp2);
		}
		
		return this.get(this.url, params, String.class);
	}

	/**
	 * 查询项目详情
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	public synchronized ProjectInfo getProjectInfo(String projectId) throws DaoException {
		// projectId is concatenated as is: "42" gives BASE_URL + "projects/42", and a null id
		// turns into the text "null".
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId;

		return this.get(this.url, null, ProjectInfo.class);
	}
	
	/**
	 * 查询项目详情json
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	public synchronized String getProjectInfoJson(String projectId) throws DaoException {
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId;

		return this.get(this.url, null, String.class);
	}

	/**
	 * 查询项目详情描述
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	public synchronized String getProDesc(String projectId) throws DaoException {
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/descriptions";
		String result = "";
		try {
			// A DaoException from get propagates to the caller; only JSON parse errors are caught
			// below.
			JSONObject jobj = new JSONObject(this.get(this.url, null, String.class));
			// optString yields "" when the response has no description key.
			result = jobj.optString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is "" when parsing failed, so callers cannot tell a parse failure from an
		// empty description.
		return result;
	}
	
	/**
	 * 查询项目详情描述json
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	public synchronized String getProDescJson(String projectId) throws DaoException {
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/descriptions";
		
		return this.get(this.url, null, String.class);
	}

	

	/**
	 * 获取项目金额列表
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public synchronized List<ProjectAmount> getProjectAmount(String projectId) throws DaoException {
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/amounts";

		AmountItems temp = this.get(this.url, null, AmountItems.class);

		// Null is returned when get yields no AmountItems; otherwise the caller gets the wrapper's
		// items list, which may itself be null.
		return temp != null ? temp.items : null;
	}


	/**
	 * 查询首页项目
	 * 
	 * @return
	 */
	public synchronized HomePageInfo getHomePage() throws DaoException {
		this.url = DonateSdkConfig.BASE_URL + "homepages/new";

		return this.get(this.url, null, HomePageInfo.class);
	}

	/**
	 * 查询项目捐电相关信息
	 * 
	 * @param projectId
	 * @return
	 */
	public synchronized DonateFetchingInfo getDonateInfo(String projectId) throws DaoException {
		// The response is read into DonateFetchingInfo from the projects/{id}/collection/app
		// endpoint.
		this.url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/collection/app";

		return this.get(this.url, null, DonateFetchingInfo.class);
	}

	/**
	 * 封装查询的内部类-projects
	 * 
	 */
	public static class ProItems {
		/**
		 * Jackson fills this field from the response's "items" array.
		 */
		@JsonProperty("items")
		public List<ProjectInfo> items;

		/**
		 * The total count from the response, present because every list URL sends $count=true.
		 */
		@JsonProperty("count")
		public int count;

		/**
		 * Boolean.FALSE unboxes to false, so the print never runs.
		 */
		public ProItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * 封装查询的内部类
	 * 
	 */
	public static class AmountItems {
		/**
		 * The amounts response is read for its "items" array only; this wrapper has no count
		 * field.
		 */
		@JsonProperty("items")
		public List<ProjectAmount> items;

		public AmountItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * 获取项目协议
	 * @param version
	 * @return
	 */
	public synchronized Agreement getProjectAgreement(String version) throws DaoException{
		this.url = DonateSdkConfig.BASE_URL + "config/agreement/app";
		// The version is appended verbatim after "?", with no parameter name: version "v=2" gives
		// "config/agreement/app?v=2".
		if(!StringUtils.isEmpty(version))
			this.url = url + "?" + version;
		return get(url, null, Agreement.class);
	}
	
	/**
	 * 获取最新项目数量
	 * @param cacheTime 时间戳
	 * @return
	 * @throws DaoException
	 */
	public synchronized NewProjectCountBean getNewProjectCount(long cacheTime) throws DaoException{
		// cacheTime is written in decimal: 1500 gives "projects/count?cache_time=1500".
		url = DonateSdkConfig.BASE_URL + "projects/count?cache_time=" + cacheTime;
		return get(url, null, NewProjectCountBean.class);
	}
}
