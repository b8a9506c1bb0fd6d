/*
 * Exposes relationship create, update, list and delete operations backed by one UserRelationDao.
 * All but getDisplayByUidAndType are wrapped in RxJava Observables built with Observable.create,
 * so each DAO call runs when a subscriber subscribes, and again on every subscription, on the
 * subscribing thread unless a scheduler is applied. The two paging queries pass their page through
 * setDisplayName. It fills each item's user name with the display name of the party other than the
 * given uid, fetched in one batch from UserDao. getDisplayByUidAndType does the same for a single
 * record, but it runs synchronously and throws DaoException to its caller.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.sdp.relationsdk.dao.UserDao;
import com.nd.sdp.relationsdk.dao.UserRelationDao;
import com.nd.sdp.relationsdk.service.UserRelationService;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class UserRelationServiceImpl implements UserRelationService {

    /**
     * Shared by every Observable returned here, so each subscription calls into this one DAO
     * instance.
     */
    private UserRelationDao userRelationDao = new UserRelationDao();

    public UserRelationServiceImpl() {
        // Boolean.FALSE unboxes to false, so the print never executes; the block only references
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserRelationship> createRelation(final UserRelationship userRelationship) {

        return Observable.create(new Observable.OnSubscribe<UserRelationship>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationship> subscriber) {
                UserRelationship relationship = null;
                try {
                    // A DaoException becomes onError, and the return skips onNext, so subscribers
                    // see either one relationship followed by completion, or only the error.
                    relationship = userRelationDao.createRelation(userRelationship);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(relationship);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public Observable<UserRelationship> updateRelationState(final UserRelationship userRelationship) {

        return Observable.create(new Observable.OnSubscribe<UserRelationship>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationship> subscriber) {
                UserRelationship relationship = null;
                try {
                    relationship = userRelationDao.updateRelationState(userRelationship);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(relationship);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<UserRelationshipBean> getRelationship(final long uid, final int offset, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<UserRelationshipBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationshipBean> subscriber) {
                UserRelationshipBean relationship = null;
                try {
                    // uid is not passed to the DAO here; setDisplayName alone uses it, to pick
                    // which side of each returned item gets named.
                    relationship = userRelationDao.getRelationshipList(offset, pageSize);
                    setDisplayName(relationship, uid);

                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(relationship);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<UserRelationshipBean> getRelationshipByUid(final int offset, final int pageSize, final long uid) {
        return Observable.create(new Observable.OnSubscribe<UserRelationshipBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationshipBean> subscriber) {
                UserRelationshipBean relationship = null;
                try {
                    // Here uid goes to the DAO query as well as to setDisplayName.
                    relationship = userRelationDao.getRelationshipListByUid(offset, pageSize, uid);
                    // A DaoException from the batch user lookup inside setDisplayName is caught
                    // below as well, so the page is not emitted when naming fails.
                    setDisplayName(relationship, uid);

                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(relationship);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Mutates the items in place and returns the same bean; a null bean or null item list comes
     * back unchanged. The first pass collects one id per item and the second looks each id up and
     * sets the name, leaving items with no matching user untouched. Example with uid 10: item
     * (userId 10, target 20) looks up 20, and item (userId 30, target 10) looks up 30.
     */
    private UserRelationshipBean setDisplayName(UserRelationshipBean relationship, long uid) throws DaoException {
        if (relationship != null && relationship.getItems() != null) {
            List<Long> ids = new ArrayList<Long>();
            List<UserRelationship> list = relationship.getItems();
            for (UserRelationship r : list) {
                long id;
                if (r.getUserId() == uid) {
                    id = r.getTargetUserId();
                } else {
                    id = r.getUserId();
                }
                // Ids are added in item order and may repeat when several items share the same
                // other party; the batch lookup receives them as they are.
                ids.add(id);
            }
            // One batch query for all ids; a DaoException here propagates to the caller.
            HashMap<Long, User> map = UserDao.getUserList(ids);

            // Recomputes the same id per item as the first loop, so both passes must keep the same
            // choice of side or names would be looked up under ids never fetched.
            for (UserRelationship r : list) {
                long id;
                if (r.getUserId() == uid) {
                    id = r.getTargetUserId();
                } else {
                    id = r.getUserId();
                }
                User user = map.get(id);
                if (user != null) {
                    r.setUserName(UserHelper.getUserDisplayName(user));
                }
            }
        }

        return relationship;
    }

    @Override
    public UserRelationship getDisplayByUidAndType(long uid, String type) throws DaoException {
        // Same side choice as setDisplayName: if uid is the record's userId the target user is
        // named, otherwise the userId is. This takes one UserDao.getUser call, and a null record
        // is returned as null.
        UserRelationship userRelationship = userRelationDao.getDisplayByUidAndType(uid, type);
        if (userRelationship != null) {
            if (uid == userRelationship.getUserId()) {
                long id = userRelationship.getTargetUserId();
                User user = UserDao.getUser(id);
                if (user != null) {
                    userRelationship.setUserName(UserHelper.getUserDisplayName(user));
                }
            } else {
                long id = userRelationship.getUserId();
                User user = UserDao.getUser(id);
                if (user != null) {
                    userRelationship.setUserName(UserHelper.getUserDisplayName(user));
                }
            }

        }

        return userRelationship;
    }

    @Override
    public Observable<UserRelationship> deleteRelationship(final long id) {
        return Observable.create(new Observable.OnSubscribe<UserRelationship>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationship> subscriber) {
                UserRelationship relationship = null;
                try {
                    relationship = userRelationDao.deleteRelation(id);

                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(relationship);
                subscriber.onCompleted();
            }
        });
    }
}
