/*
 * Loads red envelope details, bonus pages, user info and owner info, and forwards envelopes,
 * pushing every result into one DetailView. Each request is an Observable whose blocking API call
 * runs on the IO scheduler and whose callbacks run on the Android main thread. The exception is
 * loadOwner, which subscribes to UserInfoHelper's observable as returned. Every subscription goes
 * into one CompositeSubscription, so stop cancels all pending requests at once. Success reaches
 * the view through show methods, and failures through showError, sometimes followed by
 * showEmptyState or a null showBonuses.
 */
package com.nd.module_redenvelope.ui.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.module_redenvelope.ui.common.ErrorMessageUtils;
import com.nd.module_redenvelope.ui.contract.RedEnvelopeContract;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no data besides the view and the subscriptions. Each public load or forward call starts an
 * independent request, so calling one twice runs two requests whose results both reach the view.
 */
public class RedEnvelopeDetailPresenter implements RedEnvelopeContract.DetailPresenter {

    private static final String TAG = RedEnvelopeDetailPresenter.class.getSimpleName();

    /**
     * Once stop unsubscribes this RxJava CompositeSubscription, any subscription added later is
     * unsubscribed at once, so requests made after stop are cancelled and a stopped presenter
     * cannot be reused.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private RedEnvelopeContract.DetailView view;

    public RedEnvelopeDetailPresenter(@NonNull RedEnvelopeContract.DetailView view) {
        this.view = view;
    }

    /**
     * Empty: nothing is bound here, and work begins only when a load method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadRedEnvelope(final String redEnvelopeId) {

        // subscribeOn(Schedulers.io()) runs the blocking RedEnvelopeApi calls off the main thread,
        // and observeOn(AndroidSchedulers.mainThread()) makes every callback below touch the view
        // on the UI thread.
        Subscription subscription =
                Observable.create(new Observable.OnSubscribe<DetailData>() {

                    public void subscribeDetail(Subscriber<? super DetailData> subscriber) {
                        try {
                            RedEnvelopeDetail detail = RedEnvelopeApi.getRedEnvelopeDetail(redEnvelopeId);
                            // The -1 stays only when detail is null, and then canQueryBonuses is
                            // false, so -1 never reaches getUserBonuses.
                            int rid = -1;

                            if (detail != null) {
                                // For example, a receive_count of 3 gives rid 4, which is passed
                                // as the second argument of getUserBonuses with 10 as the third.
                                rid = detail.getReceive_count() + 1;
                            }

                            DetailData detailData = new DetailData();
                            detailData.detail =detail;
                            // With detail present, a NORMAL envelope that has user_bonus and a
                            // receive_count of 5 gives false. The same envelope without user_bonus
                            // gives true, and any envelope with a receive_count of 0 gives false.
                            boolean hasUserBonus = detail != null && detail.getUser_bonus() != null;
                            // skip the bonus list when the user holds a bonus of a NORMAL envelope
                            boolean canQueryBonuses = detail != null &&
                                    !(hasUserBonus && detail.getType() == RedEnvelopeType.NORMAL) &&
                                    detail.getReceive_count() > 0;
                            if (canQueryBonuses) {
                                // When the query is skipped, bonuses stays null and the view later
                                // receives showBonuses(null).
                                detailData.bonuses = RedEnvelopeApi.getUserBonuses(redEnvelopeId, rid, 10);
                            }
                            // onNext carries the pair even when detail is null, because only a
                            // ResourceException leads to onError.
                            subscriber.onNext(detailData);
                        } catch (ResourceException e) {
                            Log.e(TAG, "loadRedEnvelope: ", e);
                            subscriber.onError(e);
                        }

                        subscriber.onCompleted();
                    }

                    @Override
                    public void call(Subscriber<? super DetailData> subscriber) {
                        subscribeDetail(subscriber);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DetailData>() {

                            // The source always builds a DetailData, so this check only guards the
                            // callback. The detail inside may still be null and is passed on as
                            // is.
                            public void handleDetail(DetailData detailData) {
                                if (detailData != null) {
                                    view.showRedEnvelope(detailData.detail);
                                    // Always follows showRedEnvelope, with null when the bonus
                                    // query was skipped.
                                    view.showBonuses(detailData.bonuses);
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The message is built from e, with
                                // redenvelope_load_redenvelope_failed_message as the given
                                // resource.
                                String message = ErrorMessageUtils.getErrorMessageRes(e, R.string.redenvelope_load_redenvelope_failed_message);
                                Log.e(TAG, "Get red envelope info error:" + message);
                                view.showError(message);
                                // After the error message the view switches to its empty state,
                                // and showRedEnvelope is not called for this request.
                                view.showEmptyState();
                            }

                            @Override
                            public void onNext(DetailData detailData) {
                                handleDetail(detailData);
                            }
                        });
        subscriptions.add(subscription);
    }

    /**
     * Carries the two results of loadRedEnvelope through a single onNext; bonuses is null whenever
     * the query was skipped.
     */
    private static class DetailData {
        public RedEnvelopeDetail detail;
        public ResultGetUserBonnuses bonuses;
    }

    @Override
    public void loadBonuses(final String redEnvelopeId, final int page) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetUserBonnuses>() {

            public void subscribeBonuses(Subscriber<? super ResultGetUserBonnuses> subscriber) {
                try {
                    subscriber.onNext(RedEnvelopeApi.getUserBonuses(redEnvelopeId, page, 10));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Log.e(TAG, "loadBonuses: ", e);
                    subscriber.onError(e);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetUserBonnuses> subscriber) {
                subscribeBonuses(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetUserBonnuses>() {

                    public void handleBonuses(ResultGetUserBonnuses bonnuses) {
                        view.showBonuses(bonnuses);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessageRes(e, R.string.redenvelope_load_bonuses_failed_message);
                        Log.e(TAG, "Get bonus info error:" + message);
                        view.showError(message);
                        // Passing null tells the view the page failed, as DetailView.showBonuses
                        // documents, so the view must accept null.
                        view.showBonuses((ResultGetUserBonnuses) null);
                    }

                    @Override
                    public void onNext(ResultGetUserBonnuses resultGetUserBonnuses) {
                        handleBonuses(resultGetUserBonnuses);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void forwardRedEnvelope(final String redEnvelopeId, final String userId, final String groupId) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {

            public void subscribeForward(Subscriber<? super String> subscriber) {
                try {
                    // For example, id r1 with groupId g1 and userId u1 posts to group g1 only;
                    // with groupId empty, the same call posts to user u1.
                    if (!TextUtils.isEmpty(redEnvelopeId) && !TextUtils.isEmpty(groupId)) {
                        String[] gids = new String[]{groupId};
                        subscriber.onNext(RedEnvelopeApi.postGroupReceivers(redEnvelopeId, gids));
                    } else if (!TextUtils.isEmpty(redEnvelopeId) && !TextUtils.isEmpty(userId)) {
                        String[] uids = new String[]{userId};
                        subscriber.onNext(RedEnvelopeApi.postUserReceivers(redEnvelopeId, uids));
                    } else {
                        // With an empty envelope id, or with neither a group nor a user, null is
                        // emitted and handleForward shows nothing.
                        subscriber.onNext(null);
                    }
                } catch (ResourceException e) {
                    Log.e(TAG, "forwardRedpacket: ", e);
                    subscriber.onError(e);
                } catch (JSONException e) {
                    Log.e(TAG, "forwardRedpacket: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscribeForward(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    public void handleForward(String s) {

                        // Only a non-empty response counts as success; null or empty results are
                        // ignored without any message.
                        if (!TextUtils.isEmpty(s)) {
                            Log.d("RedEnvelopeDetails", "发送成功");
                            // The success text is shown through showError, the only message call
                            // DetailView offers.
                            view.showError(view.getContext().getString(R.string.redenvelope_forward_redpacket_succeeded));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same fixed string. The exception is not turned
                        // into a message here, unlike in the load methods.
                        view.showError(view.getContext().getString(R.string.redenvelope_forward_redpacket_failed));
                    }

                    @Override
                    public void onNext(String s) {
                        handleForward(s);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadUsers(final long[] userIds) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<User>>() {

            public void subscribeUsers(Subscriber<? super List<User>> subscriber) {
                try {
                    List<User> users = User.getUserInfo(userIds, "uc.sdp.nd");
                    if (users == null || users.isEmpty()) {
                        // A null or empty result is reported through onError. The onNext and
                        // onCompleted calls that follow are then dropped by the subscriber, so
                        // showUsers is not called.
                        subscriber.onError(new IllegalStateException("No users found"));
                    }
                    subscriber.onNext(users);
                    subscriber.onCompleted();
                } catch (DaoException e1) {
                    // A DaoException from the lookup is reported through onError, which shows a
                    // message and skips showUsers.
                    subscriber.onError(e1);
                }
            }

            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                subscribeUsers(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<User>>() {

                    public void handleUsers(List<User> users) {
                        view.showUsers(users);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessageRes(e, R.string.redenvelope_load_users_failed_message);
                        Log.e(TAG, "Get user info error:" + message);
                        // Only a message is shown; the view gets no showUsers call for this
                        // request.
                        view.showError(message);
                    }

                    @Override
                    public void onNext(List<User> users) {
                        handleUsers(users);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void stop() {
        // Cancels every request added so far. The composite stays unsubscribed afterwards, as
        // noted on subscriptions.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadOwner(String uid) {
        Subscription subscription = UserInfoHelper.fetchUser(uid)
                .subscribe(new Subscriber<User>() {

                    public void handleOwner(User user) {
                        view.showOwner(user);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessageRes(e, R.string.redenvelope_load_users_failed_message);
                        Log.e(TAG, "Get owner info error:" + message);
                        // Reuses the user-loading failure string when the owner lookup fails;
                        // showOwner is not called.
                        view.showError(message);
                    }

                    @Override
                    public void onNext(User user) {
                        handleOwner(user);
                    }
                });
        subscriptions.add(subscription);
    }
}
