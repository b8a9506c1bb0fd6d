package com.nd.android.donatesdk.service;

import com.nd.android.donatesdk.bean.ProjectFeedBack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 反馈相关
 * 
 */
public interface FeedBackService {

	/**
	 * 查询反馈列表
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
	List<ProjectFeedBack> getFeedBackList(String projectId,
			int offset, int limit) throws DaoException;

	/**
	 * Same query as getFeedBackList, returned as the raw JSON string.
	 */
	String getFeedBacks(String projectId, int offset, int limit)
			throws DaoException;

	/**
	 * 查询反馈详情
	 * 
	 * @param feedbackId
	 *            反馈id
	 * @return
	 * @throws DaoException
	 */
	ProjectFeedBack getFeedBack(long feedbackId)
			throws DaoException;

}
