/*
 * Contract for the email contact store. Lookups and edits return Observables the caller must
 * subscribe to, while updateLastMailInfo runs synchronously and reports its result as a boolean.
 * clearContacts emits Void, so only its completion or error carries meaning.
 */
package com.nd.android.im.im_email.contact.service;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.content.EmailContentWrapper;

import java.util.List;

import rx.Observable;

public interface EmailContactService {
    Observable<List<EmailContact>> getAllContacts();

    Observable<Boolean> isAccountBound(EmailContact contact);

    Observable<EmailContact> getContactByEmail(String email);

    Observable<Boolean> updateRemarkName(String email, EmailContact contact);

    boolean updateLastMailInfo(EmailContentWrapper emailContentWrapper);

    Observable<List<EmailContact>> getRecentContacts();

    Observable<Boolean> deleteContact2(EmailContact contact);

    Observable<List<EmailContact>> getContactsByGroup(String group);

    Observable<List<EmailContact>> getFavoriteContacts();

    Observable<EmailContact> getLatestContact();

    Observable<EmailContact> getTopContact();

    Observable<EmailContact> getNextContact();

    Observable<Void> clearContacts();
}
