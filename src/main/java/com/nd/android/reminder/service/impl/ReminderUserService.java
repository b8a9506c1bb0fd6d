/*
 * Sets and reads a user's forbidden-user list and UserConfig by handing each call to a new
 * UserDao. Every operation has two overloads: a plain one, and one whose orgId and ovirId pair is
 * forwarded unchanged. The class keeps no fields, so its calls share no state and may come in any
 * order. A DaoException from the DAO is rethrown to the caller as is.
 */
package com.nd.android.reminder.service.impl;

import com.nd.android.reminder.bean.user.UserConfig;
import com.nd.android.reminder.bean.user.UserForbidList;
import com.nd.android.reminder.dao.user.UserDao;
import com.nd.android.reminder.service.IReminderUserService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ReminderUserService implements IReminderUserService{
	
	public ReminderUserService() {
		// Never runs, since Boolean.FALSE unboxes to false; it only leaves a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public UserForbidList setForbidAllUsers(List<Long> uidList)
			throws DaoException {
		// The list is passed on as given, so the DAO alone decides what a null or empty list leads
		// to.
		UserDao dao=new UserDao();
		return dao.setForbidAllUsers(uidList);
	}

	@Override
	public UserForbidList setForbidAllUsers(List<Long> uidList, long orgId, long ovirId) throws DaoException {
		UserDao dao=new UserDao();
		return dao.setForbidAllUsers(uidList,orgId,ovirId);
	}

	@Override
	public UserForbidList setSingleUsers(List<Long> uidList)
			throws DaoException {
		UserDao dao=new UserDao();
		return dao.setSingleUsers(uidList);
	}

	@Override
	public UserForbidList setSingleUsers(List<Long> uidList, long orgId, long ovirId) throws DaoException {
		UserDao dao=new UserDao();
		return dao.setSingleUsers(uidList,orgId,ovirId);
	}

	@Override
	public UserForbidList getForbidUsers() throws DaoException {
		UserDao dao=new UserDao();
		return dao.getForbidUsers();
	}

	@Override
	public UserForbidList getForbidUsers(long orgId, long ovirId)
			throws DaoException {
		UserDao dao=new UserDao();
		return dao.getForbidUsers(orgId,ovirId);
	}	

	@Override
	public UserConfig setUserConfig(UserConfig config, long orgId, long ovirId)
			throws DaoException {
		
		UserDao dao=new UserDao();

		return dao.setUserConfig(config,orgId,ovirId);
	}

	@Override
	public UserConfig setUserConfig(UserConfig config) throws DaoException {
		
		UserDao dao=new UserDao();
		return dao.setUserConfig(config);
	}

	@Override
	public UserConfig getUserConfig(long orgId, long ovirId)
			throws DaoException {
		UserDao dao=new UserDao();
		return dao.getUserConfig(orgId,ovirId);
	}

	@Override
	public UserConfig getUserConfig() throws DaoException {
		UserDao dao=new UserDao();
		return dao.getUserConfig();
	}

	
}
