/*
 * Implements the contact service as a thin adapter: every method builds a new EmailContactDao,
 * forwards its arguments unchanged and returns the DAO's result, so the class holds no state and
 * calls can run in any order. A DaoException from the DAO is rethrown wrapped in an
 * EmailException, the only checked exception the interface declares.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.service.impl;

import com.nd.android.im.im_email.sdk.dataService.contact.http.dao.EmailContactDao;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactModel;
import com.nd.android.im.im_email.sdk.dataService.contact.http.service.IEmailContactHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class EmailContactHttpServiceImpl implements IEmailContactHttpService {

	@Override
	public List<EmailContactModel> getContactList(int page,int pageSize,String startTime)
			throws EmailException {
		try {
			EmailContactDao contactDao = new EmailContactDao();
			// page, pageSize and startTime get no range or null checks here; the DAO decides what
			// they accept.
			return contactDao.getContactList(page,pageSize,startTime);
		} catch (DaoException e) {
			throw new EmailException(e);
		}
	}

	@Override
	public void deleteContact(String contactMail)
			throws EmailException {
		try {
			EmailContactDao contactDao = new EmailContactDao();
			contactDao.deleteContact(contactMail);
		} catch (DaoException e) {
			throw new EmailException(e);
		}
	}

	@Override
	public void seenEmail(String uid) throws EmailException {
		try {
			EmailContactDao contactDao = new EmailContactDao();
			contactDao.seenEmail(uid);
		} catch (DaoException e) {
			throw new EmailException(e);
		}
	}

	@Override
	public void modifyRemark(String contactMail, String remark)
			throws EmailException {
		try {
			EmailContactDao contactDao = new EmailContactDao();
			contactDao.modifyRemark(contactMail, remark);
		} catch (DaoException e) {
			throw new EmailException(e);
		}
	}
    
    
}
