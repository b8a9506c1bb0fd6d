/*
 * Implements the project service on top of two daos. Option lists go to ProjectOptDao and every
 * other query goes to ProjectDao, each call forwarded with unchanged arguments and results. Each
 * dao locks its own monitor, so on one service instance an option-list request is not held up by a
 * project query that is running.
 */
package com.nd.android.donatesdk.service.impl;

import com.nd.android.donatesdk.bean.Agreement;
import com.nd.android.donatesdk.bean.DonateFetchingInfo;
import com.nd.android.donatesdk.bean.HomePageInfo;
import com.nd.android.donatesdk.bean.NewProjectCountBean;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.android.donatesdk.dao.ProjectDao;
import com.nd.android.donatesdk.dao.ProjectOptDao;
import com.nd.android.donatesdk.service.ProjectService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 项目相关
 * 
 */
public class ProjectServiceImpl implements ProjectService {

	/**
	 * Both daos are held per service instance; each keeps its own last-query URI and runs one
	 * query at a time.
	 */
	private ProjectDao		projectDao	= new ProjectDao();
	/**
	 * Kept apart from projectDao, so option queries keep their own stored URL and lock.
	 */
	private ProjectOptDao	optDao		= new ProjectOptDao();

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs.
	 */
	public ProjectServiceImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<ProjectInfo> getProjectList(int offset, int limit)
			throws DaoException {
		return this.projectDao.getProjectList(offset, limit);
	}

	@Override
	public String getProjects(int offset, int limit) throws DaoException {
		return projectDao.getProjects(offset, limit);
	}

	@Override
	public String getProjects(int offset, int limit, String status)
			throws DaoException {
		// A null or empty status reaches ProjectDao, which then adds no status filter.
		return projectDao.getProjects(offset, limit, status);
	}

	@Override
	public ProjectInfo getProjectInfo(String projectId) throws DaoException {
		return this.projectDao.getProjectInfo(projectId);
	}
	
	@Override
	public String getProjectInfoJson(String projectId) throws DaoException {
		return this.projectDao.getProjectInfoJson(projectId);
	}

	@Override
	public String getProDesc(String projectId) throws DaoException {
		// ProjectDao returns "" when the description JSON cannot be parsed, so "" can also mean
		// failure.
		return this.projectDao.getProDesc(projectId);
	}
	
	@Override
	public String getProDescJson(String projectId) throws DaoException {
		return this.projectDao.getProDescJson(projectId);
	}

	@Override
	public List<ProjectOptionInfo> getProOptList(String projectId, int offset,
			int limit) throws DaoException {
		return this.optDao.getProOptList(projectId, offset, limit);
	}

	@Override
	public List<ProjectAmount> getProjectAmount(String projectId)
			throws DaoException {
		return this.projectDao.getProjectAmount(projectId);
	}

	@Override
	public HomePageInfo getHomePage() throws DaoException {
		return this.projectDao.getHomePage();
	}

	@Override
	public DonateFetchingInfo getDonateInfo(String projectId)
			throws DaoException {
		return this.projectDao.getDonateInfo(projectId);
	}

	@Override
	public int hashCode() {
		// Returns Object's identity hash, which matches the identity equals this class inherits.
		return super.hashCode();
	}
	
	/**
	 * 获取最新项目数量
	 */
	@Override
	public NewProjectCountBean getNewProjectCount(long cacheTime) throws DaoException {
		return projectDao.getNewProjectCount(cacheTime);
	}
	
	@Override
	public Agreement getProjectAgreement(String version) throws DaoException {
		return projectDao.getProjectAgreement(version);
	}

	@Override
	public ProjectInfo getDripProject() throws Exception {
		// Declared with throws Exception, wider than the DaoException of the other queries,
		// because ProjectDao.getDripProject declares it.
		return this.projectDao.getDripProject();
	}
	
}
