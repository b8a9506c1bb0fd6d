/*
 * Drives the red envelope opening screen: it loads the remaining bonuses, opens the envelope with
 * a token and fetches the owner, reporting each result to one GatherView. The remains and open
 * requests run their blocking RedEnvelopeApi call on the IO scheduler and deliver on the main
 * thread. The owner lookup uses the observable that UserInfoHelper.fetchUser returns. All
 * subscriptions share one CompositeSubscription that stop cancels. Because GatherPresenter
 * declares only start and stop, callers need this concrete type to reach loadRemains,
 * openRedEnvelope and loadOwner.
 */
package com.nd.module_redenvelope.ui.presenter;

import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.sdk.model.ResultPostBonuses;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.module_redenvelope.ui.common.ErrorMessageUtils;
import com.nd.module_redenvelope.ui.contract.GatherContract;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RedEnvelopeOpenPresenter implements GatherContract.GatherPresenter {

    /**
     * After stop, this composite unsubscribes any subscription added to it at once, so later calls
     * on this presenter are cancelled.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private GatherContract.GatherView view;

    public RedEnvelopeOpenPresenter(GatherContract.GatherView view) {
        this.view = view;
    }

    /**
     * Empty; requests start only from the public methods below.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches the envelope's remaining bonuses and passes them to showRemains. On failure the view
     * gets showError and then showRemainsError.
     */
    public void loadRemains(final String redEnvelopeId) {
        // Hides the opening progress on the calling thread before the request starts.
        view.hideOpeningProgress();

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetGatherRemains>() {

            public void subscribeRemains(Subscriber<? super ResultGetGatherRemains> subscriber) {
                try {
                    subscriber.onNext(RedEnvelopeApi.getGatherRemains(redEnvelopeId));
                } catch (ResourceException e) {
                    Log.e("RedEnvelopeOpenPresente", "getRedEnvelopeRemains: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

            @Override
            public void call(Subscriber<? super ResultGetGatherRemains> subscriber) {
                subscribeRemains(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetGatherRemains>() {
                    public void handleRemains(ResultGetGatherRemains remains) {
                        view.showRemains(remains);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The message is built from the throwable, with redenvelope_loaded_failed
                        // as the given resource.
                        String message = ErrorMessageUtils.getErrorMessageRes(throwable, R.string.redenvelope_loaded_failed);
                        view.showError(message);
                        view.showRemainsError();
                    }

                    @Override
                    public void onNext(ResultGetGatherRemains remains) {
                        handleRemains(remains);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Posts the open token for the envelope. On success the result's amount goes to
     * showRemainingAmount; on failure the envelope is either shown as finished or an open error is
     * shown.
     */
    public void openRedEnvelope(final String redEnvelopeId, final String openToken) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultPostBonuses>() {

            public void subscribeOpen(Subscriber<? super ResultPostBonuses> subscriber) {
                try {
                    // Network failures and JSON failures both become onError, handled in the
                    // subscriber below.
                    subscriber.onNext(RedEnvelopeApi.postBonuses(redEnvelopeId, openToken));
                } catch (ResourceException e) {
                    Log.e("RedEnvelopeOpenPresente", "openRedEnvelope: ", e);
                    subscriber.onError(e);
                } catch (JSONException e) {
                    Log.e("RedEnvelopeOpenPresente", "openRedEnvelope: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

            @Override
            public void call(Subscriber<? super ResultPostBonuses> subscriber) {
                subscribeOpen(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultPostBonuses>() {
                    public void handleOpen(ResultPostBonuses bonuses) {
                        view.showRemainingAmount(bonuses.getAmount());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // no bonus left: show the envelope as finished instead of an error
                        if (throwable != null && (throwable instanceof ResourceException)
                                && ((ResourceException) throwable).getExtraErrorInfo() != null
                                && "BON/BONUS_COUNT_LIMIT".equals(((ResourceException) throwable).getExtraErrorInfo().getCode())) {

                            // A ResourceException whose extra error code is BON/BONUS_COUNT_LIMIT
                            // is answered with a locally built remains object, status FINISHED and
                            // both counts 0, shown through showRemains like a loaded result.
                            ResultGetGatherRemains remains = new ResultGetGatherRemains();
                            remains.setStatus(RedEnvelopeStatus.FINISHED);
                            remains.setBonus_count(0);
                            remains.setReceive_count(0);
                            view.showRemains(remains);
                        } else {
                            String message = ErrorMessageUtils.getErrorMessageRes(throwable, R.string.redenvelope_open_failed);
                            // Any other failure, including a ResourceException without extra error
                            // info or with a different code, goes to showOpenError, with
                            // redenvelope_open_failed as the resource.
                            view.showOpenError(message);
                        }
                    }

                    @Override
                    public void onNext(ResultPostBonuses bonuses) {
                        handleOpen(bonuses);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void stop() {
        // Cancels every pending request of this presenter; because the composite stays
        // unsubscribed, the presenter is not reusable afterwards.
        subscriptions.unsubscribe();
    }

    /**
     * Fetches the owner without adding schedulers and passes the user to showOwner.
     */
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
                        view.showOpeningProgress();
                    }

                    @Override
                    public void onNext(User user) {
                        handleOwner(user);
                    }
                });
        subscriptions.add(subscription);
    }
}
