/*
 * Loads what the drip-donation page needs and starts its payments. Loading runs through loadList
 * in two passes. While no config is cached, two background requests fetch the currency config and
 * the drip project, and zip merges them into one DripDonateConfig. On the main thread the view is
 * then told about it and loadList runs again, this time loading the payment channels for that
 * currency. doPay later reads the same cached config to build a DonateInfo from the project's
 * first amount and sends the payment result back to the attached view.
 */
package com.nd.sdp.donate.module.dripdonate;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.ProjectAmount;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.sdp.donate.base.BaseListPresenter;
import com.nd.sdp.donate.base.ICallback;
import com.nd.sdp.donate.module.payment.config.CurrencyConfigHelper;
import com.nd.sdp.donate.module.payment.config.PayConfigHelper;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelRequest;
import com.nd.sdp.donate.module.payment.pay.DonatePayManager;
import com.nd.sdp.donate.module.payment.pay.PayListener;
import com.nd.sdp.donate.module.payment.pay.entity.Result;
import com.nd.sdp.donate.util.NetworkUtil;
import com.nd.sdp.donate.util.ResourceUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DripDonatePresenter extends BaseListPresenter<IDripDonateView, PayChannelInfo>
{
    /**
     * Null until the first zipped result arrives. After that it is reused, so later loads go
     * straight to the channel request.
     */
    private DripDonateConfig mDripDonateConfig;

    @Override
    public void onAttach() {
        super.onAttach();
        // The registration is undone in onDetach, so it lasts as long as a view is attached.
        DonatePayManager.instance().register();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DonatePayManager.instance().unRegister();
    }

    @Override
    protected String getMsgForNoDataOnRefresh() {
        return null;
    }

    @Override
    protected String getMsgForNoDataOnLoadMore() {
        return null;
    }

    @Override
    protected void loadList(ICallback<List<PayChannelInfo>> callback, Object... arg) {
        // First pass: the callback is not used here, and channels load only after onNext calls
        // back in with a fresh callback.
        if (mDripDonateConfig == null) {
            loadDripDonateConfigObserver();
        } else {
            CurrencyConfig config = mDripDonateConfig.getConfig();
            // Channels are requested by the currency's internal code, which is why this branch
            // must wait until the config has loaded.
            PayChannelRequest request = new PayChannelRequest(config.getCodeInternal());
            PayConfigHelper.instance().loadPayChannels(request, callback);
        }
    }

    private void loadDripDonateConfigObserver()
    {
        // zip emits only once both sources have produced a value, and it fails if either source
        // fails, so the header never receives half a config.
        Observable
                .zip(getCurrencyConfigObserver(), getDonateProjectObserver(), new Func2<CurrencyConfig, ProjectInfo, DripDonateConfig>() {
                    @Override
                    public DripDonateConfig call(CurrencyConfig config, ProjectInfo projectInfo) {
                        // The existing instance is kept and refilled rather than replaced.
                        if (mDripDonateConfig == null) {
                            mDripDonateConfig = new DripDonateConfig();
                        }
                        mDripDonateConfig.setConfig(config);
                        mDripDonateConfig.setProjectInfo(projectInfo);
                        return mDripDonateConfig;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DripDonateConfig>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have detached while the requests ran, hence the check. On
                        // failure the progress is hidden, the error is shown, and
                        // onDonateConfigFail lets the page close with a fail result.
                        if (mView != null)
                        {
                            mView.hideProgress();
                            mView.error(e);
                            mView.onDonateConfigFail();
                        }
                    }

                    @Override
                    public void onNext(DripDonateConfig dripDonateConfig) {
                        if (mView != null)
                        {
                            mView.onDonateConfigSuccess(dripDonateConfig);
                            // Re-enters loadList now that the config is cached, so this time the
                            // channel branch runs.
                            loadList(getCallback(true));
                        }
                    }
                });
    }

    private Observable<CurrencyConfig> getCurrencyConfigObserver()
    {
        return Observable
                .create(new Observable.OnSubscribe<CurrencyConfig>() {
                    @Override
                    public void call(Subscriber<? super CurrencyConfig> subscriber) {
                        try {
                            // Runs on an io thread because of the subscribeOn below, and any
                            // exception is routed to onError rather than thrown.
                            subscriber.onNext(CurrencyConfigHelper.instance().loadConfig(true));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<ProjectInfo> getDonateProjectObserver()
    {
        return Observable
                .create(new Observable.OnSubscribe<ProjectInfo>() {
                    @Override
                    public void call(Subscriber<? super ProjectInfo> subscriber) {
                        try {
                            // Same pattern as the currency source: a blocking call on an io
                            // thread, with any exception sent to onError.
                            subscriber.onNext(DonateSdkManager.getInstance().getProjectService().getDripProject());
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Does nothing until the config has loaded. When isDouble() is true, the first project amount
     * is paid through the chosen channel, and a missing or empty amount list or a null first
     * amount returns silently. A null config or a false isDouble() shows a format-error message
     * instead.
     */
    public void doPay(PayChannelInfo channelInfo) {
        if (mDripDonateConfig != null)
        {
            CurrencyConfig config = mDripDonateConfig.getConfig();
            ProjectInfo projectInfo = mDripDonateConfig.getProjectInfo();
            if (config != null && config.isDouble()) {
                List<ProjectAmount> amountList = projectInfo.getAmountList();
                if (amountList == null || amountList.size() == 0) {
                    return;
                }
                ProjectAmount amount = amountList.get(0);
                if (amount != null) {
                    DonateInfo info = new DonateInfo();
                    info.setProjectId(projectInfo.getId());
                    info.setAmount(amount.getAmount());
                    // The device's local IP address is sent along with the donation.
                    info.setIp(NetworkUtil.getLocalIpAddress(AppFactory.instance().getApplicationContext()));
                    info.setPayType(projectInfo.getPayType());
                    info.setPayChannel(channelInfo.getPaymentChannel());
                    info.setPaySource(2);
                    DonatePayManager.instance().doPay(info, new PayListener() {
                        @Override
                        protected void onPaySuccess(Result result) {
                            // Payment results can arrive after the view has detached, so each
                            // callback checks mView first.
                            if (mView != null) {
                                mView.onPaySuccess();
                            }
                        }

                        @Override
                        protected void onPayFail() {
                            if (mView != null) {
                                mView.onPayFail();
                            }
                        }
                    });
                }
            } else {
                mView.showMsg(ResourceUtils.getString(com.nd.app.factory.ap1538287635133.R.string.donate_input_info_money_format_error_integer));
            }
        }
    }
}
