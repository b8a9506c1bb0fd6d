/*
 * Presents an emotion package screen and runs three background jobs for it: loading one package,
 * checking and then forwarding one emotion, and adding one emotion to the user's collection
 * through CollectedEmotionManager. Each job does its blocking call on the io scheduler and reports
 * to the PackageActionView on the Android main thread, turning results and failures into view
 * calls or toasts. Every Subscription made is put into one shared CompositeSubscription, so a
 * single unsubscribe call stops all pending callbacks from reaching the view.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.hostapp.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.api.EmotionMallRx;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.collect.CollectedEmotionManager;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.sdk.helper.EmotionForwarder;
import com.nd.module_emotionmall.ui.contract.PackageActionPresenter;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowPresenterImpl implements PackageActionPresenter {

    /**
     * The screen that receives every result; several callbacks also read its Context for strings
     * and toasts.
     */
    private final PackageActionView view;
    /**
     * Shared container for all jobs' subscriptions; it is filled by every public method and
     * released by unsubscribe.
     */
    private CompositeSubscription subscriptions;

    public ShowPresenterImpl(PackageActionView view) {
        this.view = view;
        // The field is still null at this point, so the helper receives null and its return value
        // becomes the container used from here on.
        this.subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        // Boolean.FALSE unboxes to false, so this print never runs; the same pattern repeats in
        // each anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        // In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added to it
        // later is unsubscribed at once, so calls made after this have no visible effect.
        RxUtils.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void loadPackage(final String packageId) {
        // Fetches the package on the io thread, enriches it with an availability check, then hands
        // it to the view on the main thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // Blocking network call; a ResourceException is sent downstream as onError
                    // after logging.
                    Package packageInfo = EmotionMallApi.getPackage(packageId);
                    subscriber.onNext(packageInfo);
                } catch (ResourceException e) {
                    Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    subscriber.onError(e);
                }
                // Reached after either branch; the completion callback below is empty, so the view
                // only hears from onNext or onError.
                subscriber.onCompleted();
            }
        }).map(new Func1<Package, Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Package call(Package packageInfo) {
                // A null package or one with an empty id skips the check and is passed through
                // unchanged, so showPackage may receive null.
                if (packageInfo != null && !TextUtils.isEmpty(packageInfo.getPkgId())) {
                    try {
                        // A second blocking request, running on the same io thread as the fetch
                        // because map executes where its source emits.
                        ResultPostCheckEmotionAvailable availableResult = EmotionMallApi.checkEmotionAvailable(packageInfo.getPkgId());
                        // Only error codes the resolver treats as permission failures are recorded
                        // on the package; any other result leaves the package as fetched.
                        if (availableResult != null && EmotionUriResolver.isPermissionFailureCode(availableResult.getError())) {
                            packageInfo.setAvailableCode(availableResult.getError());
                        }
                    } catch (ResourceException e) {
                        Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ", e);
                    }
                }
                return packageInfo;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the message derived from the exception, with the package-load
                        // failure string as the fallback.
                        view.showError(ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure));
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        view.showPackage(packageInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void sendEmotion(String packageId, final String emotionCode) {
        // Captured before the async work so every callback below, including the nested forward
        // subscriber, uses the same Context.
        final Context context = view.getContext();
        // Each path below ends in hideLoading: check error, forward success, forward error, or an
        // unavailable result.
        view.showLoading();
        Subscriber subscriber = new Subscriber<ResultPostCheckEmotionAvailable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(ResultPostCheckEmotionAvailable availableResult) {
                // Only an explicit available flag leads to forwarding; a null result falls into
                // the failure toast branch.
                if (availableResult != null && availableResult.available) {
                    // No schedulers are applied to this Observable here, so these callbacks run on
                    // whatever thread forwardEmotion emits on.
                    Subscription subscription = EmotionForwarder.forwardEmotion(context, emotionCode)
                            .subscribe(new Subscriber<Boolean>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    view.hideLoading();
                                    NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onNext(Boolean status) {
                                    view.hideLoading();
                                }
                            });
                    // Added so the forward can also be cancelled by unsubscribe, independently of
                    // the check subscriber.
                    subscriptions.add(subscription);
                } else {
                    view.hideLoading();
                    // The toast text is the base failure string, with a reason in parentheses when
                    // one is found; for base "F" and reason "R" it reads "F(R)".
                    String stringFormat = context.getString(R.string.emotionmall_emotion_transpond_failure);
                    String failureMessage = "";
                    // A reason is looked up only when the server returned an error code together
                    // with an unavailable result.
                    if (availableResult != null && !availableResult.available && !TextUtils.isEmpty(availableResult.error)) {
                        failureMessage = EmotionUriResolver.getFailureMessage(context, availableResult.error);
                    }
                    if (!TextUtils.isEmpty(failureMessage)) {
                        stringFormat += "(" + failureMessage + ")";
                    }
                    NDToastManager.showToast(context, stringFormat, Toast.LENGTH_SHORT);
                }
            }
        };
        // 检查表情是否可用，而不是真的发送表情
        EmotionMallRx.observeCheckAvailable(packageId).compose(RxUtils.ioToMainTransformer()).subscribe(subscriber);

        // The subscriber itself is a Subscription, so adding it lets unsubscribe cancel the
        // pending availability check.
        subscriptions.add(subscriber);
    }

    @Override
    public void removeEmotion(String emotionCode) {
        // Captured for use in the error callback, which maps server codes to localized strings.
        final Context context = view.getContext();

        Subscription subscription = Observable.create(
                new Observable.OnSubscribe<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // Calls CollectedEmotionManager.addEmotion with the given code on the
                            // io thread; its JSON string result is what onNext receives.
                            String jsonResult = CollectedEmotionManager.addEmotion(context, emotionCode);
                            subscriber.onNext(jsonResult);
                        } catch (ResourceException | JSONException e) {
                            Log.e("ShowPresenterImpl", "postCollectEmotion: ", e);
                            subscriber.onError(e);
                        }

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Starts from the generic message; it is replaced only when a
                        // ResourceException carries a recognized code.
                        String message = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_collect_failed);
                        if (e != null && (e instanceof ResourceException) && ((ResourceException) e).getExtraErrorInfo() != null) {
                            String code = ((ResourceException) e).getExtraErrorInfo().getCode();
                            if (!TextUtils.isEmpty(code)) {
                                // Known server codes each get their own string, for example
                                // "IME/FAV_EMOT_DUPLICATE" shows the duplicate-collection message;
                                // an empty or unknown code keeps the generic message.
                                switch (code) {
                                    case "IME/VIP_REQUIRED":
                                        message = context.getString(R.string.emotionmall_collect_vip_required);
                                        break;
                                    case "IME/VIP_RANK_REQUIRED":
                                        message = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                        break;
                                    case "IME/RANK_REQUIRED":
                                        message = context.getString(R.string.emotionmall_collect_rank_required);
                                        break;
                                    case "IME/FAV_EMOT_EXCEED":
                                        message = context.getString(R.string.emotionmall_collect_emot_exceed);
                                        break;
                                    case "IME/BILL_REQUIRED":
                                        message = context.getString(R.string.emotionmall_collect_bill_required);
                                        break;
                                    case "IME/PACKAGE_NOT_FOUND":
                                        message = context.getString(R.string.emotionmall_collect_pack_not_found);
                                        break;
                                    case "IME/FAV_EMOT_DUPLICATE":
                                        message = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        view.showError(message);
                    }

                    @Override
                    public void onNext(String emotionCode) {
                        // The parameter holds the JSON string returned by addEmotion, not an
                        // emotion code; an empty result counts as a failed collect.
                        if (TextUtils.isEmpty(emotionCode)) {
                            view.showMessage(R.string.emotionmall_collect_failed);
                        } else {
                            view.showMessage(R.string.emotionmall_collect_success);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
