/*
 * Drives a donation payment. createOrderAndPay posts a charge request; payRequestSuccess keeps the
 * returned donation id and hands the charge info to the payment component through an app event;
 * handlePayResult reacts to result codes. On a success or waiting code, a 30-second CountDownTimer
 * polls the payment status for that donation id. It calls onPaySuccess once status 1 is seen, or
 * onPayWaiting when time runs out. Dialogs, the timer and the activity reference are instance
 * state; onDestroy tears them down, after which postCommand does nothing. Static helpers check
 * amounts against the component's currency config and build the channel query key.
 */
package com.nd.sdp.donate.module.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.gson.JsonObject;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.DonateComponent;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.module.donate.InputDonationInfoActivity;
import com.nd.sdp.donate.util.NumberUtils;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

import utils.SocialErrorMsgHelper;

/*
 * 支付中间层接口
 */
public class PayUtil {
    /**
     * The last PayUtil constructed; getCurrentInstance returns it, or null before any
     * construction.
     */
    private static PayUtil instance = null;
    private static final String TAG = PayUtil.class.getSimpleName();

    /**
     * Polling window in seconds; createResultTimer multiplies it by 1000 for the timer.
     */
    private static final long mUntilFinished = 30L;//轮询时长（秒）
    private ProgressDialog mLoadingDlg;//加载dialog
    private CommonBaseActivity mActivity;

    /**
     * Donation id of the created order; the status polling queries by it.
     */
    private String mDonateId;
    private ProgressDialog mWaitDlg;
    private CountDownTimer resultTimer;

    public static PayUtil getCurrentInstance() {
        return instance;
    }

    public PayUtil(CommonBaseActivity activity) {
        // Each new PayUtil replaces the static instance, so getCurrentInstance returns the most
        // recent one.
        instance = this;
        this.mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取消加载框
     */
    private void dismissLoadingDlg() {
        // The dialog is dismissed and cleared only while it is showing; a reference to a dialog
        // that is not showing is kept.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadingDlg() {
        dismissLoadingDlg();
        // Dismisses any earlier dialog first so at most one loading dialog is tracked; the new one
        // is indeterminate and cannot be cancelled.
        mLoadingDlg = ProgressDialog.show(mActivity, "", "", true, false);
    }

    private void startTimer() {
        showWaitDlg();

        // Repeated success or waiting results reuse the running timer instead of starting a second
        // poll; onFinish clears resultTimer, which allows a new timer later.
        if (resultTimer == null) {
            resultTimer = createResultTimer();
            resultTimer.start();
            Log.d(InputDonationInfoActivity.TAG, "resultTimer.start()");
        } else {
            Log.d(InputDonationInfoActivity.TAG, "startTimer, but there was one already started. so ignore this one.");
        }
    }

    private void showWaitDlg() {
        Log.d(InputDonationInfoActivity.TAG, "showWaitDlg");

        if (mWaitDlg == null) {
            // Back-key cancel is allowed but touches outside are ignored; cancelling finishes the
            // activity.
            mWaitDlg = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.donate_querying_pay_result), true, true);
            mWaitDlg.setCanceledOnTouchOutside(false);
            mWaitDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    mActivity.finish();
                }
            });
        } else {
            Log.d(InputDonationInfoActivity.TAG, "showWaitDlg, but a dialog have been showing up before this one, so ignore it.");
        }

    }

    private CountDownTimer createResultTimer() {
        Log.d(InputDonationInfoActivity.TAG, "createResultTimer");
        return new CountDownTimer(mUntilFinished * 1000, 1000) {

            // Set on the first confirmed success or in onFinish, and checked by both, so at most
            // one of onPaySuccess and onPayWaiting is delivered per timer.
            private boolean callSuccess = false;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, truncated by integer division.
                long untilFinished = millisUntilFinished / 1000;
                Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onTick, " + untilFinished);

                // Queries on the first ticks and then every five seconds: with whole-second
                // values, 30, 29 and 28 match the first test and 27, 22, 17, 12, 7 and 2 the
                // second. Each query is a separate background request, so several may be in flight
                // at once.
                if (untilFinished >= mUntilFinished - 2 || untilFinished % 5 == 2) {

                    Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onTick, query payment status for donation: " + mDonateId);
                    postCommand(new RequestCommand<Integer>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Integer execute() throws Exception {
                            return DonateSdkManager.getInstance().getDonateService().getPayStatus(mDonateId);
                        }
                    }, new CmdCallback<Integer>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Integer result) {
                            Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onTick, postCommand.onCurrencyConfigSuccess, " + result);
                            // Status 1 means paid. callSuccess is set before onDestroy so that
                            // onDestroy's direct onFinish call skips the waiting branch; onDestroy
                            // also closes the wait dialog and releases the activity before the
                            // listener is told.
                            if (result != null && result.equals(1) && !callSuccess) {
                                //支付状态 1 表示支付成功
                                Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onTick, postCommand.onCurrencyConfigSuccess, result.equals(1) && !callSuccess, " + result);
                                Logger.i(InputDonationInfoActivity.TAG, "轮询订单状态成功");
                                callSuccess = true;
                                onDestroy();

                                if (mListener != null) {
                                    mListener.onPaySuccess();
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.w(InputDonationInfoActivity.TAG, "CountDownTimer.onTick, postCommand.onCurrencyConfigFail, " + e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onFinish");
                // Cleared so startTimer can create a new timer later.
                resultTimer = null;
                // Reached at timeout or through onDestroy; if no success was seen, the wait dialog
                // closes and the listener gets a toast and onPayWaiting.
                if (!callSuccess) {
                    Log.d(InputDonationInfoActivity.TAG, "CountDownTimer.onFinish, callSuccess == false");
                    callSuccess = true;
                    if (mWaitDlg != null && mWaitDlg.isShowing()) {
                        mWaitDlg.dismiss();
                        mWaitDlg = null;
                    }
                    if (mListener != null) {
                        ToastUtil.show(R.string.donate_charge_search_pay_success);
                        Log.d(InputDonationInfoActivity.TAG, "toast: donate_charge_search_pay_success");
                        mListener.onPayWaiting();
                    }
                }

            }
        };
    }

    private <T> void postCommand(RequestCommand<T> command, CmdCallback<T> callback) {
        // After onDestroy mActivity is null, so requests are dropped without error.
        if (mActivity != null) {
            mActivity.postCommand(command, callback);
        }
    }

    public String getDonateId() {
        return mDonateId;
    }

    /**
     * Stops polling and closes both dialogs. Calling onFinish directly after cancel makes an
     * unconfirmed payment report onPayWaiting; after a confirmed success, callSuccess suppresses
     * that.
     */
    public void onDestroy() {
        Log.d(InputDonationInfoActivity.TAG, "onDestroy");
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer.onFinish();
            resultTimer = null;
        }

        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
            mWaitDlg = null;
        }
        dismissLoadingDlg();
        // Releasing the activity turns postCommand into a no-op.
        mActivity = null;
    }

    /**
     * 创建订单，并获取支付宝订单信息
     *
     * @param info      捐赠基础信息
     */
    public void createOrderAndPay(final DonateInfo info) {
        // The loading dialog stays up through the request; payRequestFailed or handlePayResult
        // dismisses it.
        showLoadingDlg();
        postCommand(new RequestCommand<DonateInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DonateInfo execute() throws Exception {
                return DonateSdkManager.getInstance().getDonateService().postPayCharge(info);
            }
        }, new CmdCallback<DonateInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(DonateInfo result) {
                // payRequestSuccess runs first, so the donation id is stored by the time
                // onCreateOrderSuccess fires.
                payRequestSuccess(result);
                if (mListener != null) {
                    mListener.onCreateOrderSuccess();
                }
            }

            @Override
            public void onFail(Exception e) {
                payRequestFailed(e);
                if (mListener != null) {
                    mListener.onCreateOrderFailed();
                }
            }
        });

    }

    /**
     * 支付结果回调
     *
     * @param params 支付错误码错误名称以及错误信息
     * @return 始终为null
     */
    public MapScriptable handlePayResult(final MapScriptable params) {
        // Work is posted to the UI thread because it touches dialogs and toasts; the method
        // returns null at once, before the result is handled.
        mActivity.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dismissLoadingDlg();
                String code = (String) params.get("code");
                String message = (String) params.get("name");
                Logger.i(InputDonationInfoActivity.TAG, "接收到支付结果事件，code为：" + code);
                // SUCCESS and WAITING both start status polling rather than relying on the code
                // alone. FAIL and NOT_SUPPORT show the event's name or a fallback string, CANCEL
                // shows a fixed message, and any other code shows the name as given.
                switch (code) {
                    case "PAYMENT/PAY_SUCCESS":
                        startTimer();
                        break;
                    case "PAYMENT/PAY_FAIL":
                        if (StringUtils.isEmpty(message)) {
                            ToastUtil.show(R.string.donate_pay_failed);
                        } else {
                            ToastUtil.show(message);
                        }
                        break;
                    case "PAYMENT/PAY_CANCEL":
                        ToastUtil.show(R.string.donate_pay_cancel);
                        break;
                    case "PAYMENT/PAY_WAITING":
                        startTimer();
                        break;
                    case "PAYMENT/PAY_NOT_SUPPORT":
                        if (StringUtils.isEmpty(message)) {
                            ToastUtil.show(R.string.donate_pay_notsupport);
                        } else {
                            ToastUtil.show(message);
                        }
                        break;
                    default:
                        ToastUtil.show(message);
                        break;
                }

            }
        });
        return null;
    }

    private void payRequestSuccess(DonateInfo result) {
        // Stored for the status polling in createResultTimer.
        mDonateId = result.getDonateId();
        JsonObject paySingJobj = new JsonObject();
        paySingJobj.addProperty("source_component_id", "com.nd.social.donatecomponent");
        paySingJobj.addProperty("pay_params", result.getChargeInfo());

        try {
            // The JSON is turned into a Map to build the MapScriptable the event takes; if the
            // conversion throws IOException, it is only logged and no event is sent.
            Map map = (Map) JsonUtils.json2map(paySingJobj.toString());
            Logger.i(InputDonationInfoActivity.TAG, "发事件给网关组件，参数值为：" + map);
            AppFactory.instance().triggerEvent(mActivity, "payment_event_consume_pay_order", new MapScriptable(map));
        } catch (IOException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    private void payRequestFailed(Exception e) {
        // The loading dialog is dismissed on every failure, but only a DaoException shows a toast:
        // its message if present, otherwise the helper's message with the generic failure text as
        // fallback.
        String error = mActivity.getString(R.string.donate_pay_failed);
        Logger.e(TAG, error);
        dismissLoadingDlg();
        if (e instanceof DaoException) {
            if (!StringUtils.isEmpty(e.getMessage())) {
                ToastUtil.show(e.getMessage());
            } else {
                SocialErrorMsgHelper.toastDaoErrorMsg(mActivity, (DaoException) e, error);
            }
        }
    }

    public void setAlipayListener(PayListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives both order-creation and payment outcomes; it may be null, which each call site
     * checks.
     */
    private PayListener mListener;

    /**
     * 拼接获取支付渠道的参数
     *
     * @param payType 支付类型
     * @return 参数
     */
    public static String aseemblePayChannelListQueryKey(String payType) {
        // Builds a JSON string with source_component_id, payment_channel set to payType, and
        // payment_type; payment_type is the currency config's internal code, or payType again when
        // no config is loaded.
        JsonObject SingJobj = new JsonObject();
        SingJobj.addProperty("source_component_id", "com.nd.social.donatecomponent");
        SingJobj.addProperty("payment_channel", payType);

        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();

        if (null != currencyConfig) {
            SingJobj.addProperty("payment_type", currencyConfig.getCodeInternal());
        } else {
            SingJobj.addProperty("payment_type", payType);
        }
        return SingJobj.toString();
    }

    /**
     * Adds the order-creation callbacks that createOrderAndPay reports to the payment outcomes.
     */
    public interface PayListener extends Pay.PayListener {
        void onCreateOrderSuccess();

        void onCreateOrderFailed();
    }

    /**
     * Returns false without a currency config and true whenever decimals are allowed; otherwise
     * only whole values pass, so 10.0 passes and 10.5 fails.
     */
    public static boolean isDecimalConformToConfig(double value) {
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        if (currencyConfig == null) {
            return false;
        }
        if (currencyConfig.isDouble()) {
            return true;
        }
        return NumberUtils.isMathematicalInteger(value);
    }

    /**
     * The integer-format message is also used when no config is loaded.
     */
    static public String getAmountRangeErrorText(Context context) {
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        if (currencyConfig == null || !currencyConfig.isDouble()) {
            return context.getResources().getString(R.string.donate_input_info_money_format_error_integer);
        }
        return context.getResources().getString(R.string.donate_input_info_money_format_error);
    }

    static public boolean checkAmountRange(double value) {
        CurrencyConfig currencyConfig = DonateComponent.getInstance().getCurrencyConfig();
        // Amounts below 1 fail unless decimals are configured, and amounts above 50000 always
        // fail. Example: 0.5 passes with a decimal config and fails otherwise; 0.005 fails in both
        // cases because it is below 0.01.
        if (value < 1 && (currencyConfig == null || !currencyConfig.isDouble())) {
            return false;
        }
        if (value > 50000) {
            return false;
        }

        return (value >= 0.01 && value <= 50000);

    }
}
