/*
 * Declares the contact operations of the email SDK: paged contact listing from a start time,
 * deleting a contact, marking mail as seen and changing a contact's remark, each reporting failure
 * as EmailException.
 */
package com.nd.android.im.im_email.sdk.dataService.contact.http.service;

import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactModel;
import com.nd.android.im.im_email.sdk.exception.EmailException;

import java.util.List;

public interface IEmailContactHttpService {
		public List<EmailContactModel> getContactList(int page, int pageSize,String startTime) throws EmailException;
		public void deleteContact(String contactMail) throws EmailException;
		public void seenEmail(String uid) throws EmailException;
		public void modifyRemark(String contactMail, String remark) throws EmailException;

}
