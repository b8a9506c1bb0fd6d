/*
 * Forwards dynamic-list and user-dynamic queries to a newly created DynamicDao, passing each
 * call's arguments unchanged and in the same order. The overloads differ only in which filters
 * they pass on: a maxTS bound, optional num and ver, an isChkForbid flag, and an organisation pair
 * for the org-scoped variants. No field is kept, so calls share no state and need no particular
 * order. Any DaoException from the DAO reaches the caller untouched.
 */
package com.nd.android.reminder.service.impl;

import com.nd.android.reminder.bean.dynamic.DynamicList;
import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.android.reminder.dao.dynamic.DynamicDao;
import com.nd.android.reminder.service.IReminderDynamicService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ReminderDynamicService implements IReminderDynamicService{
	
	public ReminderDynamicService() {
		// Boolean.FALSE unboxes to false, so this print never runs; the block only makes the
		// constructor refer to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public DynamicList getDynamicList(long maxTS) throws DaoException {
		// Each overload builds its own DynamicDao, so nothing created here outlives the call.
		DynamicDao dao=new DynamicDao();
		return dao.getDynamicList(maxTS);
	}
	
	@Override
	public DynamicList getDynamicList(long ver, long maxTS)
			throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getDynamicList(ver,maxTS);
	}

	@Override
	public DynamicList getDynamicList(int num, long maxTS) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getDynamicList(num,maxTS);
	}

	@Override
	public DynamicList getDynamicList(int num, long ver, long maxTS) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getDynamicList(num,ver,maxTS);
	}

	@Override
	public DynamicList getDynamicList(int num, long ver, long maxTS, long orgId, long vorgId) throws DaoException {

		// The org-scoped variant passes orgId and vorgId straight through; how they reach the
		// request is decided by the DAO.
		DynamicDao dao=new DynamicDao();
		return dao.getDynamicList(num,ver,maxTS,orgId,vorgId);
    }

	@Override
	public UserDynamicList getUserDynamicList(long maxTS) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserDynamicList(maxTS);
	}

	@Override
	public UserDynamicList getUserDynamicList(long maxTS, boolean isChkForbid)
			throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserDynamicList(maxTS,isChkForbid);
	}
	
	@Override
	public UserDynamicList getUserDynamicList(long ver, long maxTS,
			boolean isChkForbid) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserDynamicList(ver,maxTS,isChkForbid);
	}

	@Override
	public UserDynamicList getUserDynamicList(long ver, long maxTS, boolean isChkForbid, long orgId, long orgVirId) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserDynamicList(ver,maxTS,isChkForbid,orgId,orgVirId);
	}

	@Override
	public UserDynamicList getUserLatestDynamic(long uid)
			throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserLatestDynamic(uid);
	}

	@Override
	public UserDynamicList getUserLatestDynamic(long uid, long orgId, long ovirId) throws DaoException {
		DynamicDao dao=new DynamicDao();
		return dao.getUserLatestDynamic(uid,orgId,ovirId);
	}
}
