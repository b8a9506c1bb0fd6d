/*
 * Exposes display settings and a display-filtered relationship list as RxJava Observables. Each is
 * built with Observable.create, so the DAO request runs anew on every subscription, on the
 * subscribing thread, and emits one value before completing. A new DisplayDao is made per
 * subscription. getDisplayList also passes the fetched page through setDisplayName, which finds
 * the other party of each relation and sets its display name from one batch UserDao lookup.
 */
package com.nd.sdp.relationsdk.service.impl;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.DisplaySetting;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.sdp.relationsdk.bean.UserRelationshipBean;
import com.nd.sdp.relationsdk.dao.DisplayDao;
import com.nd.sdp.relationsdk.dao.UserDao;
import com.nd.sdp.relationsdk.service.DisplayService;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 分组管理
 */
public class DisplayServiceImpl implements DisplayService {

    public DisplayServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取列表
     *
     * @param type
     * @return
     */
    public Observable<DisplaySetting> getDisplay(final String type) {
        // Nothing is requested until subscription; each subscriber triggers its own request.
        return Observable.create(new Observable.OnSubscribe<DisplaySetting>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super DisplaySetting> subscriber) {
                DisplaySetting displaySetting = null;
                try {
                    DisplayDao dao = new DisplayDao();
                    displaySetting = dao.getDisplay(type);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(displaySetting);//正常时返回结果
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获得某种分组对应的联系人的列表
     *
     * @param offset 偏移量
     * @param limit  长度
     * @param type
     * @return
     */
    public Observable<UserRelationshipBean> getDisplayList(final int offset, final int limit, final String type, final long uid) {
        return Observable.create(new Observable.OnSubscribe<UserRelationshipBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserRelationshipBean> subscriber) {
                UserRelationshipBean displaySetting = null;
                try {
                    DisplayDao dao = new DisplayDao();
                    // Only offset, limit and type reach the DAO; uid is used solely for naming
                    // below.
                    displaySetting = dao.getRelationshipDisplayList(offset, limit, type);
                    // A failed name lookup also throws DaoException and so fails the whole stream,
                    // even though the list itself was fetched.
                    setDisplayName(displaySetting, uid);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(displaySetting);//正常时返回结果
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Names the other side of each relation: if the record's user id equals uid, the target user
     * is named, otherwise the record's own user. For uid 5, a record with user 5 and target 9 gets
     * user 9's name, while a record with user 7 and target 5 gets user 7's name.
     */
    private UserRelationshipBean setDisplayName(UserRelationshipBean relationship, long uid) throws DaoException {
        if (relationship != null && relationship.getItems() != null) {
            List<Long> ids = new ArrayList<Long>();
            List<UserRelationship> list = relationship.getItems();
            for (UserRelationship r : list) {
                long userID;
                if (r.getUserId() == uid) {
                    userID = r.getTargetUserId();
                } else {
                    userID = r.getUserId();
                }
                ids.add(userID);
            }
            // One batch request for every collected id.
            HashMap<Long, User> map = UserDao.getUserList(ids);

            // This loop must choose the id the same way as the first, or lookups would miss the
            // fetched users.
            for (UserRelationship r : list) {
                long userID;

                if (r.getUserId() == uid) {
                    userID = r.getTargetUserId();
                } else {
                    userID = r.getUserId();
                }

                User user = map.get(userID);
                // Users missing from the lookup leave that record's name unchanged.
                if (user != null) {
                    r.setUserName(UserHelper.getUserDisplayName(user));
                }
            }
        }

        // The same object is mutated in place and returned, so the caller's reference already
        // holds the names.
        return relationship;
    }
    /**
     * 设置属性
     *
     * @param d
     * @return
     */
    public Observable<DisplaySetting> setDisplay(final DisplaySetting d) {
        return Observable.create(new Observable.OnSubscribe<DisplaySetting>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super DisplaySetting> subscriber) {
                DisplaySetting displaySetting = null;
                try {
                    DisplayDao dao = new DisplayDao();
                    // The setting is sent as given, and the DAO's returned setting is what gets
                    // emitted.
                    displaySetting = dao.setDisplay(d);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(displaySetting);//异常返回null
                subscriber.onCompleted();
            }
        });
    }
}
