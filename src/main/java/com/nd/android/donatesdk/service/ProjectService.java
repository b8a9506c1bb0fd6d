package com.nd.android.donatesdk.service;

import com.nd.android.donatesdk.bean.Agreement;
import com.nd.android.donatesdk.bean.DonateFetchingInfo;
import com.nd.android.donatesdk.bean.HomePageInfo;
import com.nd.android.donatesdk.bean.NewProjectCountBean;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 项目相关
 *
 */
public interface ProjectService {
	
	/**
	 * 分页查询项目-主站
	 * 
	 * @param offset
	 *            偏移量
	 * @param limit
	 *            每页条数
	 * @return
	 * @throws DaoException
	 */
	List<ProjectInfo> getProjectList(int offset, int limit)
			throws DaoException;

	/**
	 * Raw JSON page of projects of every status.
	 */
	String getProjects(int offset, int limit)
			throws DaoException;

	/**
	 * A null or empty status returns projects of every status.
	 */
	String getProjects(int offset, int limit, String status)
			throws DaoException;

	/**
	 * Parsed details of a single project.
	 */
	ProjectInfo getProjectInfo(String projectId)
			throws DaoException;
	
	/**
	 * 查询项目详情json
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	String getProjectInfoJson(String projectId)
			throws DaoException;

	/**
	 * 查询项目详情描述
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	String getProDesc(String projectId) throws DaoException;
	
	/**
	 * Raw JSON of the project description rather than only its text field.
	 */
	String getProDescJson(String projectId) throws DaoException;

	/**
	 * 分页查询项目选项列表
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
	List<ProjectOptionInfo> getProOptList(String projectId,
			int offset, int limit) throws DaoException;

	/**
	 * 获取项目金额列表
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	List<ProjectAmount> getProjectAmount(String projectId)
			throws DaoException;

	/**
	 * 查询首页项目
	 * 
	 * @return
	 * @throws DaoException
	 */
	HomePageInfo getHomePage() throws DaoException;

	/**
	 * 查询项目捐电相关信息
	 * 
	 * @param projectId
	 * @return
	 * @throws DaoException
	 */
	DonateFetchingInfo getDonateInfo(String projectId)
			throws DaoException;
	
	/**
	 * 获取项目协议
	 * @param version
	 * @return
	 * @throws DaoException
	 */
	Agreement getProjectAgreement(String version)
			throws DaoException;
	
	/**
	 * 获取最新项目数量
	 * @param cacheTime 时间戳
	 * @return
	 * @throws DaoException
	 */
	NewProjectCountBean getNewProjectCount(long cacheTime) throws DaoException;
	
	
	/**
	 * 获取碎碎念
	 * @return
	 * @throws Exception
	 */
	ProjectInfo getDripProject() throws Exception;
}
