/*
 * Reads and replaces the list of forbidden user ids through the reminder user-forbid service. Each
 * call runs on an Rx io thread and delivers its result on the Android main thread to the attached
 * IForbidListPage. Both calls turn a null service result into an empty list and pass a
 * DaoException to onError. Each adds its subscription to the inherited composite, so detach
 * cancels pending work. Every callback checks getView() for null because the view may be detached
 * before the result arrives.
 */
package com.nd.android.reminderui.activity.presenter;

import com.nd.android.reminder.bean.user.UserForbidList;
import com.nd.android.reminder.service.ReminderServiceFactory;
import com.nd.android.reminderui.activity.base.BasePresenter;
import com.nd.android.reminderui.activity.viewInterface.IForbidListPage;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForbidListPresenter extends BasePresenter<IForbidListPage>{
    /**
     * Only set and read through its accessors; nothing in this class changes it on its own.
     */
    private boolean isUserDataChanged = false;

    public ForbidListPresenter(){}

    /**
     * On success the view receives onGetForbidUsersList and then onOpFinish. A DaoException
     * reaches the view only as onError without onOpFinish.
     */
    public void getForbidUsersList() {
        Subscription sub = Observable.create(new Observable.OnSubscribe<List<Long>>(){
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                try {
                    UserForbidList userForbidList = ReminderServiceFactory.INSTANCE.getReminderUserForbidService().getForbidUsers();
                    if (userForbidList != null) {
                        subscriber.onNext(userForbidList.getUids());
                    }
                    else {
                        // An empty list keeps onNext firing, so the view still gets a list when
                        // the service returns nothing.
                        subscriber.onNext(new ArrayList<Long>());
                    }
                    subscriber.onCompleted();
                }
                catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<List<Long>>() {
              @Override
              public void onCompleted() {
                  if (getView() != null) {
                      getView().onOpFinish();
                  }
              }

              @Override
              public void onError(Throwable throwable) {
                  // Throwables other than DaoException, such as runtime exceptions routed here by
                  // Rx from the service call, are not reported to the view.
                  if (throwable != null && throwable instanceof DaoException && getView() != null){
                      getView().onError((DaoException)throwable);
                  }
              }

              @Override
              public void onNext(List<Long> forbidUsers) {
                  if (getView() != null) {
                      getView().onGetForbidUsersList(forbidUsers);
                  }
              }
          });
        subscriptions.add(sub);
    }

    /**
     * uids is final because the anonymous OnSubscribe captures it. The uid list returned by
     * setForbidAllUsers is passed to onNext but ignored there. On success the view gets only
     * onSetForbidUsersList, followed by onOpFinish.
     */
    public void setForbidUsers(final List<Long> uids) {
        Subscription sub = Observable.create(new Observable.OnSubscribe<List<Long>>(){
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                try {
                    UserForbidList userForbidList = ReminderServiceFactory.INSTANCE.getReminderUserForbidService().setForbidAllUsers(uids);
                    if (userForbidList != null) {
                        subscriber.onNext(userForbidList.getUids());
                    }
                    else {
                        subscriber.onNext(new ArrayList<Long>());
                    }
                    subscriber.onCompleted();
                }
                catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().onOpFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null && throwable instanceof DaoException && getView() != null){
                            getView().onError((DaoException)throwable);
                        }
                    }

                    @Override
                    public void onNext(List<Long> forbidUsers) {
                        if (getView() != null) {
                            getView().onSetForbidUsersList();
                        }
                    }
                });
        subscriptions.add(sub);
    }

    public boolean isUserDataChanged() {
        return isUserDataChanged;
    }

    public void setUserDataChanged(boolean userDataChanged) {
        isUserDataChanged = userDataChanged;
    }
}
