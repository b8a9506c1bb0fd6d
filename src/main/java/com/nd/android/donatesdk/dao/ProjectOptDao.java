/*
 * Fetches one page of a project's options from the projects/{id}/options endpoint. The project id,
 * offset and limit are supplied as named values that match placeholders in the URL template. The
 * URL is stored in the url field before get, so getResourceUri reports the last query. The JSON is
 * read into the OptItems wrapper, and only its items list is returned.
 */
package com.nd.android.donatesdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.android.donatesdk.common.DonateSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目选项
 * 
 */
public class ProjectOptDao extends RestDao<ProjectOptionInfo> {

	/**
	 * Overwritten by each query before get, so the query is synchronized.
	 */
	private String url;

	public ProjectOptDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// Null until getProOptList has run once.
		return this.url;
	}

	/**
	 * 分页查询项目选项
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
	@SuppressWarnings("unchecked")
	public synchronized List<ProjectOptionInfo> getProOptList(String projectId, int offset, int limit) throws DaoException {
		// Three placeholders are used here, ${project_id}, ${offset} and ${limit}, and each needs
		// a same-named key in the map below.
		this.url = DonateSdkConfig.BASE_URL + "projects/${project_id}/options?$count=true&$offset=${offset}&$limit=${limit}";

		final Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("project_id", projectId);
		map.put("offset", offset);
		map.put("limit", limit);

		OptItems temp = this.get(this.url, map, OptItems.class);

		// Null when get returns no wrapper; the count value is discarded.
		return temp == null ? null : temp.items;
	}

	/**
	 * 封装查询的内部类-options
	 * 
	 */
	public static class OptItems {
		@JsonProperty("items")
		public List<ProjectOptionInfo> items;

		@JsonProperty("count")
		public int count;

		/**
		 * Boolean.FALSE unboxes to false, so the print never runs.
		 */
		public OptItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
