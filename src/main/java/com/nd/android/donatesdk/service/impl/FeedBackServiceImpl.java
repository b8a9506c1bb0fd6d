/*
 * Implements the feedback service by passing each query straight to a FeedBackDao owned by this
 * instance. Each method returns the dao's result unchanged and lets its DaoException propagate.
 */
package com.nd.android.donatesdk.service.impl;

import com.nd.android.donatesdk.bean.ProjectFeedBack;
import com.nd.android.donatesdk.dao.FeedBackDao;
import com.nd.android.donatesdk.service.FeedBackService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 反馈相关
 *
 */
public class FeedBackServiceImpl implements FeedBackService {

	private FeedBackDao	dao	= new FeedBackDao();

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs.
	 */
	public FeedBackServiceImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<ProjectFeedBack> getFeedBackList(String projectId, int offset,
			int limit) throws DaoException {
		return this.dao.getFeedBackList(projectId, offset, limit);
	}

	@Override
	public String getFeedBacks(String projectId, int offset, int limit)
			throws DaoException {
		// Returns the dao's String result as is, without turning it into ProjectFeedBack objects.
		return this.dao.getFeedBacks(projectId, offset, limit);
	}

	@Override
	public ProjectFeedBack getFeedBack(long feedbackId) throws DaoException {
		return this.dao.getFeedBack(feedbackId);
	}

}
