/*
 * Manages email contacts by combining a remote contact service, a local contact database and the
 * shared ContactCache, and exposes every operation as an RxJava 1 Observable. Reads go to the
 * database, while getAllContacts first pages the whole server list into the database and then
 * rereads it. Deleting, marking seen and renaming each call the server first and only then touch
 * the database and cache. Each such change is also pushed to one of four PublishSubjects, which
 * the no-argument getters expose as change streams. updateLastMailInfo is the only synchronous
 * write and signals through the fourth subject.
 */
package com.nd.android.im.im_email.contact.business.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.cache.ContactCache;
import com.nd.android.im.im_email.contact.ContactConverter;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.contact.service.EmailContactService;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.sdk.dataService.contact.db.service.IEmailContactDbService;
import com.nd.android.im.im_email.sdk.dataService.contact.http.model.EmailContactModel;
import com.nd.android.im.im_email.sdk.dataService.contact.http.service.IEmailContactHttpService;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.android.im.im_email.ui.util.SystemUtils;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class EmailContactBusiness implements EmailContactService {

    /**
     * Each subject is a hot stream shared by all callers: subscribers only see events sent after
     * they subscribe, with no replay, and each event is delivered on whatever thread ran the
     * operation that fired it.
     */
    private PublishSubject<EmailContact> deletedSubject = PublishSubject.create();
    private PublishSubject<EmailContact> seenSubject = PublishSubject.create();
    private PublishSubject<EmailContact> remarkSubject = PublishSubject.create();
    /**
     * Carries only null values, so subscribers learn that last-mail info changed but not for which
     * contact.
     */
    private PublishSubject<Void> mailInfoSubject = PublishSubject.create();

    @Override
    public Observable<EmailContact> getContactByEmail(final String email) {
        // The database read runs once per subscription, on the subscribing thread, because no
        // scheduler is applied here; callers choose the thread.
        return Observable.create(new Observable.OnSubscribe<EmailContactEntity>() {
            @Override
            public void call(final Subscriber<? super EmailContactEntity> subscriber) {
                EmailContactEntity entity = getDbService().getEmailContact(email);
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        }).map(new Func1<EmailContactEntity, EmailContact>() {
            @Override
            public EmailContact call(EmailContactEntity entity) {
                return ContactConverter.entityToItem(entity);
            }
        });
    }

    @Override
    public Observable<List<EmailContact>> getContactsByGroup(final String group) {
        return Observable.create(new Observable.OnSubscribe<List<EmailContactEntity>>() {
            @Override
            public void call(final Subscriber<? super List<EmailContactEntity>> subscriber) {
                // The group string is passed straight to searchEmailContacts as its search
                // argument.
                List<EmailContactEntity> entities = getDbService().searchEmailContacts(group);
                subscriber.onNext(entities);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<EmailContactEntity>, List<EmailContact>>() {
            @Override
            public List<EmailContact> call(List<EmailContactEntity> entities) {
                return ContactConverter.entitiesToItems(entities);
            }
        });
    }

    @Override
    public Observable<List<EmailContact>> getAllContacts() {
        // When the sync reports false, an empty list is emitted and the cache is left alone, since
        // empty lists are skipped below. After a sync, every row in the database is read.
        return syncFromServer()
                .map(new Func1<Boolean, List<EmailContact>>() {
                    @Override
                    public List<EmailContact> call(Boolean synced) {
                        if (synced) {
                            // The range 0 to Long.MAX_VALUE is the same call getRecentContacts
                            // makes with a bound of 200.
                            List<EmailContactEntity> entities = getDbService().getEmailContacts(0L, Long.MAX_VALUE);
                            return ContactConverter.entitiesToItems(entities);
                        }
                        return new ArrayList<>();
                    }
                })
                .doOnNext(new Action1<List<EmailContact>>() {
                    @Override
                    public void call(List<EmailContact> emailContacts) {
                        // Skipping empty lists means an empty database after a sync leaves earlier
                        // cache contents in place.
                        if (!ParamUtils.isListEmpty(emailContacts)) {
                            ContactCache.getInstance().replaceAll(emailContacts);
                        }
                    }
                });
    }

    @Override
    public Observable<List<EmailContact>> getRecentContacts() {
        return Observable.create(new Observable.OnSubscribe<List<EmailContactEntity>>() {
            @Override
            public void call(final Subscriber<? super List<EmailContactEntity>> subscriber) {
                // Same range call as getAllContacts, but capped at 200, so it needs no network and
                // returns quickly.
                List<EmailContactEntity> entities = getDbService().getEmailContacts(0L, 200L);
                subscriber.onNext(entities);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<EmailContactEntity>, List<EmailContact>>() {
            @Override
            public List<EmailContact> call(List<EmailContactEntity> entities) {
                return ContactConverter.entitiesToItems(entities);
            }
        });
    }

    /**
     * Never emits an error for sync failures: the subscriber always gets a single boolean and then
     * completion, with false meaning offline or an EmailException from paging.
     */
    private Observable<Boolean> syncFromServer() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The network check comes first so an offline device makes no HTTP call at all.
                if (!SystemUtils.isNetworkAvailable(EmailBizCmpConfig.getInstance().getContext())) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                try {
                    syncAllContactsFromServer();
                    subscriber.onNext(true);
                } catch (EmailException e) {
                    // Only EmailException is caught; any other exception thrown while syncing is
                    // not handled here.
                    Log.e("EmailComponent", "EmailContactBusiness, syncEmailContactListFromServerAndStoreToDB -> syncContact error: " + e);
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }

        });
    }

    @Override
    public Observable<List<EmailContact>> getFavoriteContacts() {
        // concat emits twice: first the local rows, then the list from getAllContacts once the
        // sync finishes. Each non-empty emission replaces the cache, so an offline or failed sync
        // keeps the local rows that were shown.
        return Observable.concat(
                getRecentContacts(),
                getAllContacts())
                .doOnNext(new Action1<List<EmailContact>>() {
                    @Override
                    public void call(List<EmailContact> emailContacts) {
                        // getAllContacts already replaced the cache for its non-empty list, so
                        // that list is written to the cache a second time here.
                        if (!ParamUtils.isListEmpty(emailContacts)) {
                            ContactCache.getInstance().replaceAll(emailContacts);
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> isAccountBound(final EmailContact contact) {
        // Argument checks run when the method is called, not on subscription, so bad input returns
        // an already failed Observable.
        if (contact == null) {
            Log.e("EmailComponent", "deleteEmailContact: contact is null ");
            return Observable.error(new EmailException("deleteEmailContact: contact is null"));
        }

        final String email = contact.getEmail();
        if (TextUtils.isEmpty(email)) {
            Log.e("EmailComponent", "deleteEmailContact: email is empty");
            return Observable.error(new EmailException("deleteEmailContact: email is empty"));
        }

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // If the server delete throws, the chain ends in onError before any database,
                    // content or cache change, and no deleted event is sent.
                    getHttpService().deleteContact(email);
                    // The deleted event fires right after the server call, before the local rows
                    // and cache entry are removed.
                    deletedSubject.onNext(contact);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailContactBusiness, deleteEmailContact error: " + e);
                    subscriber.onError(e);
                }
            }
        })
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return getDbService().deleteContact(email);
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean result) {
                        // The boolean from the database delete is not used; once this step runs,
                        // the chain emits true.
                        EmailDataServiceFactory.getInstance().getEmailContentDbService().
                                deleteEmailContentOnContact(contact.getEmail());
                        return true;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Runs only after the emails stored for this contact were deleted, so the
                        // cache is cleared last.
                        ContactCache.getInstance().remove(email);
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteContact2(final EmailContact contact) {
        if (contact == null) {
            Log.e("EmailComponent", "seenEmail: contact is null ");
            // A null contact gives false instead of an error, unlike isAccountBound.
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    getHttpService().seenEmail(contact.getEmail());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailContactBusiness, seenEmail error: " + e);
                    subscriber.onError(e);
                }
            }
        })
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Changes the caller's own EmailContact object before saving, so the
                        // caller sees an unread count of 0 even if the save then fails.
                        contact.setUnreadCount(0);
                        boolean result = getDbService().saveOrUpdateContact(ContactConverter.itemToEntity(contact));
                        if (result) {
                            // Subscribers of getLatestContact hear only about saves that
                            // succeeded.
                            seenSubject.onNext(contact);
                        } else {
                            Log.e("EmailComponent", "EmailContactBusiness, seenEmail: save or update to db failed");
                        }
                        return result;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        // Runs for false as well, so the cache gets the zeroed contact even when
                        // the database save failed.
                        ContactCache.getInstance().put(contact);
                    }
                });
    }

    @Override
    public Observable<Boolean> updateRemarkName(final String remark, final EmailContact contact) {
        if (contact == null) {
            Log.e("EmailComponent", "modifyRemark: contact info is null ");
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    getHttpService().modifyRemark(contact.getEmail(), remark);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailContactBusiness, modifyName error : " + e);
                    subscriber.onError(e);
                }
            }
        })
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The server rename must succeed first; the database update then uses the
                        // contact's email as its key.
                        boolean result = getDbService().updateContactName(remark, contact.getEmail());
                        if (result) {
                            // The passed object gets the new remark only after the database
                            // accepts it.
                            contact.setRemarkName(remark);
                            remarkSubject.onNext(contact);
                        } else {
                            Log.e("EmailComponent", "modifyRemark: save or update to db failed");
                        }
                        return result;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        // Also runs when the database update returned false, in which case the
                        // cached contact keeps its old remark.
                        ContactCache.getInstance().put(contact);
                    }
                });
    }

    @Override
    public Observable<EmailContact> getTopContact() {
        // Streams contacts deleted through isAccountBound.
        return deletedSubject.asObservable();
    }

    @Override
    public Observable<EmailContact> getLatestContact() {
        // Streams contacts marked seen through deleteContact2.
        return seenSubject.asObservable();
    }

    @Override
    public Observable<EmailContact> getNextContact() {
        // Streams contacts renamed through updateRemarkName.
        return remarkSubject.asObservable();
    }

    @Override
    public Observable<Void> clearContacts() {
        // Emits once per successful updateLastMailInfo call; it does not clear anything itself.
        return mailInfoSubject.asObservable();
    }

    @Override
    public boolean updateLastMailInfo(EmailContentWrapper email) {
        boolean ok = false;
        if (email == null) {
            ok = false;
        } else {
            // The contact row is found by the wrapper's contact address and gets the mail's
            // subject and send time.
            ok = EmailDataServiceFactory.getInstance().getEmailContactDbService().updateContactLastMailInfo(
                    email.getContactMail(), email.getTheme(), email.getSendTime());
            if (ok) {
                mailInfoSubject.onNext(null);
            }
        }
        return ok;
    }

    // Pages through the server contact list, storing each page, until a short page or a failed save
    private void syncAllContactsFromServer() throws EmailException {
        // Offset and page size drive the loop: with 450 server contacts, pages of 200, 200 and 50
        // are read, and the short page ends it.
        int offset = 0;
        int size = 200;
        while (true) {
            List<EmailContactModel> models = getHttpService().getContactList(offset, size, "");
            // An empty or null page also stops the loop, which handles a total that is an exact
            // multiple of 200, such as 400 contacts ending on an empty third page.
            if (models != null && models.size() > 0) {
                if (models.size() < size) {
                    // The result of saving the last, short page is not checked, since the loop
                    // ends either way.
                    saveContactModels(models);
                    break;
                } else {
                    // A failed save of a full page stops paging without an exception, so the
                    // caller still sees the sync as successful.
                    if (saveContactModels(models)) {
                        offset += size;
                    } else {
                        break;
                    }
                }
            } else {
                break;
            }
        }
    }

    private boolean saveContactModels(List<EmailContactModel> models) {
        // Server models are converted to database entities and written in a single batch call.
        List<EmailContactEntity> entities = ContactConverter.modelsToEntities(models);
        return getDbService().saveOrUpdateContacts(entities);
    }

    private IEmailContactHttpService getHttpService() {
        // Both services are fetched from the factory on each call, so this class keeps no service
        // reference of its own.
        return EmailDataServiceFactory.getInstance().getEmailContactHttpService();
    }

    private IEmailContactDbService getDbService() {
        return EmailDataServiceFactory.getInstance().getEmailContactDbService();
    }

}
