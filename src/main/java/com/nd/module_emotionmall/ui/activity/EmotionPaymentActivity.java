/*
 * Runs the purchase screen for one emotion package: onCreate takes a package or an id from the
 * intent and, with an id, binds package details and asks PaymentPresenterImpl to fetch the package
 * when none was passed. bindPrice then picks the flow from the pay type: cash and emoney show a
 * channel picker loaded through PaymentHelper, while gold and guardcoin show the user's balance
 * and allow buying only when it covers the price. The buy button posts an order through
 * EmotionMallRx and hands its pay_params to PaymentHelper, with paymentEventReceiver registered
 * before the payment starts. A success event triggers verifyPayment, which on a paid order opens
 * EmotionPayStateActivity, starts the download after storage permission, posts bus events and
 * finishes. emotionPackage, packageId and progressDialog are shared by all these callbacks.
 */
package com.nd.module_emotionmall.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.api.EmotionMallRx;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.contract.PackageDetailPresenter;
import com.nd.module_emotionmall.ui.presenter.PaymentPresenterImpl;
import com.nd.module_emotionmall.ui.widget.payment.PaymentChannelView;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.module_emotionmall.util.PackageChecks;
import com.nd.module_emotionmall.util.PermissionUtils2;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;

import rx.Subscriber;

/**
 * 表情支付界面.
 */
public class EmotionPaymentActivity extends EmotionBaseActivity
        implements View.OnClickListener,PackageDetailPresenter.PackageDetailView {
    /**
     * Created lazily in initPresenter and unsubscribed in onDestroy; it reports a fetched package
     * back through showPackage.
     */
    private PaymentPresenterImpl presenter;
    private ImageView bannerImage;
    private TextView packageName;
    private TextView packageLabel;
    private TextView packageIntro;
    private TextView designerName;

    /**
     * Comes from the intent or later from showPackage; bindPrice and submitOrder dereference it,
     * so buying needs it set.
     */
    private Package emotionPackage;
    private Button buyButton;
    /**
     * Required: without it onCreate finishes at once. The order, the verification query and the
     * download all use it.
     */
    private String packageId;
    private TextView priceText;
    private TextView priceExtendText;

    private View longPressLayout;
    private View frameLayout;
    private PaymentChannelView paymentChannelView;
    /**
     * Set to this in onCreate; used for toasts and for starting the confirmation screen.
     */
    private Context context;
    /**
     * Built on the first showLoading call and reused afterwards, so later calls only change its
     * text.
     */
    private MaterialDialog progressDialog;

    /**
     * Hidden for gold and guardcoin prices in bindPrice.
     */
    private View bottomLayout;

    /**
     * When both extras are given, onCreate prefers "package" and takes the id from it, so a
     * separate package_id is then ignored.
     */
    public static void start(Context context, String packageId,Package emotionPackage) {
        Intent intent = new Intent(context, EmotionPaymentActivity.class);
        if (!TextUtils.isEmpty(packageId)) {
            intent.putExtra("package_id", packageId);
        }
        if (emotionPackage != null) {
            intent.putExtra("package", emotionPackage);
        }
        context.startActivity(intent);
    }

    /**
     * Disables buying until channels arrive. With a null channel nothing is fetched, and onError
     * does nothing, so in both cases the button stays disabled.
     */
    private void loadPaymentChannels(PaymentChannel paymentChannel) {
        buyButton.setEnabled(false);
        if (null != paymentChannel) {
            PaymentHelper.getInstance().getPaymentChannel(paymentChannel).subscribe(new Subscriber<ChannelInfo[]>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ChannelInfo[] channelInfos) {
                    bindChannels(channelInfos);
                }

                public void bindChannels(ChannelInfo[] channelInfos) {
                    // An empty or null array keeps the button disabled. The price info is still
                    // set, and only a null array skips binding the list.
                    boolean hasChannels = (null != channelInfos && channelInfos.length > 0);
                    buyButton.setEnabled(hasChannels);
                    if (paymentChannelView != null) {
                        ChannelPrice channelPrice = ChannelPrice.fromPackage(emotionPackage);
                        paymentChannelView.setPriceInfo(channelPrice);
                        if (channelInfos != null) {
                            paymentChannelView.bind(Arrays.asList(channelInfos));
                        }
                    }
                }
            });
        }
    }

    /**
     * A null channel, possible when the user picked none, ends the flow with a toast and hides the
     * loading dialog shown by submitOrder.
     */
    private void startPayment(String payParams, PaymentChannel paymentChannel) {
        if (null == paymentChannel) {
            NDToastManager.showToast(this,getResources().getString(R.string.emotionmall_payment_please_rectify_channel), Toast.LENGTH_SHORT);
            hideLoading();
            return;
        }

        // Registered before the payment is launched so its result event reaches
        // paymentEventReceiver, which unregisters itself on the first event.
        PaymentHelper.getInstance().registerPaymentResultReceiver(paymentEventReceiver);

        // Cash, emoney, Alipay and WeChat go through payCertificate; gold and guardcoin are paid
        // from the user's balance via consumePayOrder.
        switch (paymentChannel) {
            case CASH:
            case EMONEY:
            case ALIPAY:
            case WECHAT:
                PaymentHelper.payCertificate(this, payParams);
                break;
            case GOLD:
            case GUARDCOIN:
                PaymentHelper.consumePayOrder(this, payParams);
                break;
        }
    }

    private void showMessageById(int messageId) {
        showMessage(getString(messageId));
    }

    /**
     * Does nothing for a null package, which happens before a fetched package arrives.
     */
    private void bindPackage(Package emotionPackage) {
        if (emotionPackage != null) {
            packageName.setText(emotionPackage.getPkgName());
            packageIntro.setText(emotionPackage.getIntro());


            String smileyExt = emotionPackage.getSmileyExt();

            // The case-sensitive comparison means only an extension of exactly "gif" shows the
            // label.
            if ("gif".equals(smileyExt)) {
                packageLabel.setVisibility(View.VISIBLE);
                packageLabel.setText(R.string.emotionmall_gif);
            } else {
                packageLabel.setVisibility(View.GONE);
            }

            toolbar.setTitle(emotionPackage.getPkgName());

            setTitle(toolbar.getTitle());

            // An empty or null author falls back to the anonymous designer string.
            if(!TextUtils.isEmpty(emotionPackage.getAuthor())){
                designerName.setText(emotionPackage.getAuthor());
            }else{
                designerName.setText(getResources().getString(R.string.emotionmall_anonymous));
            }

            // The banner URL is built from the package id.
            ImageLoader2.loadImage(
                    bannerImage,
                    EmotionMallApi.getPackageFileUrlById(emotionPackage.getPkgId(), PackageFileType.BANNER));
        }
    }

    private void showMessage(String message) {
        NDToastManager.showToast(context, message, Toast.LENGTH_SHORT);
    }


    /**
     * Expects a non-null package. It formats the price like the confirmation screen, so a GOLD
     * price of 30.7 shows "30积分". It also decides whether the channel picker or the balance line
     * is shown and how the buy button becomes enabled.
     */
    private void bindPrice(Package emotionPackage) {
        float val = emotionPackage.getPrice();
        PaymentChannel paymentChannel = PaymentChannel.channel(emotionPackage.getPayType());

        String str = "";
        String unitString = "";
        switch (paymentChannel) {
            case CASH:
                unitString = "¥";
                str = unitString + val;
                break;
            case EMONEY:
                unitString = PaymentHelper.getInstance().getWalletEmoneyName();

                str = (int) val + unitString;

                break;
            case GOLD:
                unitString = "积分";
                str = (int) val + unitString;
                bottomLayout.setVisibility(View.GONE);
                break;
            case GUARDCOIN:
                unitString = "守护币";
                str = (int) val + unitString;
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        priceText.setText(str);

        // Only cash and emoney offer a choice of channel; submitOrder later reads the selection
        // for exactly these two types.
        boolean showChannel = (paymentChannel == PaymentChannel.EMONEY || paymentChannel == PaymentChannel.CASH);

        if (showChannel) {
            paymentChannelView.setVisibility(View.VISIBLE);
        } else {
            paymentChannelView.setVisibility(View.GONE);
        }

        boolean showPriceExtend = (paymentChannel == PaymentChannel.GOLD || paymentChannel == PaymentChannel.GUARDCOIN);
        if (showPriceExtend) {
            priceExtendText.setVisibility(View.VISIBLE);
        } else {
            priceExtendText.setVisibility(View.GONE);
        }

        // Cash and emoney fetch channels, and gold and guardcoin fetch the balance. For any other
        // pay type neither runs, and the buy button keeps its current state.
        if (showChannel) {
            loadPaymentChannels(paymentChannel);
        } else if (showPriceExtend) {
            // Final copies so the anonymous subscriber can read the price and unit.
            final float val2 = val;
            final String unitStr = unitString;
            Subscriber<String> subscriber = new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    showBalance(s);
                }

                // An unparsable balance is logged and counted as 0. For example, balance "120"
                // against a GOLD price of 150 is not enough: the text shows "120积分" in the
                // emotionmall_remain format, coloured color13, and buying is disabled.
                private void showBalance(String s) {
                    Resources resources = getResources();
                    long balance = 0;
                    try {
                        balance = Long.valueOf(s);
                    } catch (NumberFormatException exception) {
                        Log.e("EmotionPaymentActivity", "onNext: ", exception);
                    }
                    // A long compared with a float, so a price of 150.5 needs a balance of at
                    // least 151.
                    boolean enough = (balance >= val2);
                    String balanceText = String.valueOf(balance);
                    String text = String.format(getResources().getString(R.string.emotionmall_remain), balanceText + unitStr);
                    priceExtendText.setText(text);
                    if (enough) {
                        priceExtendText.setTextColor(resources.getColor(R.color.color4));
                    } else {
                        priceExtendText.setTextColor(resources.getColor(R.color.color13));
                    }
                    buyButton.setEnabled(enough);
                }
            };

            switch (paymentChannel) {
                case GOLD:
                    PaymentHelper.getPaymentGoldBalance().subscribe(subscriber);
                    break;
                case GUARDCOIN:
                    PaymentHelper.getPaymentGuardcoinBalance().subscribe(subscriber);
                    break;
            }
        }
    }

    /**
     * Binds whatever package the intent supplied, which may be null, then sets up the presenter.
     */
    private void loadPackage() {
        bindPackage(emotionPackage);
        initPresenter();
    }


    /**
     * Fetches only when no package was passed; the result comes back through showPackage, which
     * also prices it.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new PaymentPresenterImpl(this);
        }

        if (emotionPackage == null) {
            presenter.loadPackage(packageId);
        }
    }

    /**
     * The banner height is 7/15 of the screen width, so a width of 1080 gives 504. The long-press
     * and frame areas are hidden on this screen.
     */
    private void initViews2() {
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        int width = CommonUtils2.getScreenWidth(this);
        int height = width * 7 / 15;
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        packageName = (TextView) findViewById(R.id.tv_package_name);
        packageLabel = (TextView) findViewById(R.id.tv_package_label);
        packageIntro = (TextView) findViewById(R.id.tv_package_intro);
        designerName = (TextView) findViewById(R.id.tv_designer);

        longPressLayout = findViewById(R.id.rl_long_press);
        frameLayout = findViewById(R.id.framelayout);

        longPressLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);

        //Button
        buyButton = (Button) findViewById(R.id.btn_buy_confirm);
        // Clicks go to onClick, which only reacts to this button.
        buyButton.setOnClickListener(this);

        priceText = (TextView) findViewById(R.id.tv_price);
        priceExtendText = (TextView) findViewById(R.id.tv_price_extend);

        paymentChannelView = (PaymentChannelView) findViewById(R.id.payment_channel_view);

        bottomLayout = findViewById(R.id.ll_layout);

    }

    /**
     * The channel comes from the package's pay type, except that cash and emoney use the user's
     * selection in the channel view, which may be null. The loading dialog stays up until an
     * error, a failed order, the payment result or the verification hides it.
     */
    private void submitOrder() {
        PaymentChannel paymentChannel = PaymentChannel.channel(emotionPackage.getPayType());
        if (paymentChannel == PaymentChannel.CASH || paymentChannel == PaymentChannel.EMONEY) {
            paymentChannel = paymentChannelView.getSelectedPaymentChannel();
        }

        showLoading(R.string.emotionmall_please_wait);
        final PaymentChannel finalPaymentChannel = paymentChannel;
        Subscriber<ResultPostEmotionOrder> orderSubscriber = new Subscriber<ResultPostEmotionOrder>() {
            @Override
            public void onCompleted() {

            }

            // The error code IME/PACKAGE_GRANTED is treated as already owned: the download starts
            // after storage permission, a download-available event is posted, the screen finishes
            // and an "already bought" toast is shown. Other errors use ExceptionMessageUtils, with
            // the generic order failure text as the fallback.
            @Override
            public void onError(Throwable e) {
                Log.e("EmotionPaymentActivity", "postEmotionOrder error !!", e);

                hideLoading();
                String errorMessage = getString(R.string.emotionmall_buy_emotion_create_order_failure);
                if (e instanceof ResourceException){
                    ResourceException resourceException = (ResourceException) e;
                    if (resourceException.getExtraErrorInfo() != null){
                        String errCode = resourceException.getExtraErrorInfo().getCode();
                        if("IME/PACKAGE_GRANTED".equals(errCode)){
                            hideLoading();
                            PermissionUtils2.requestPermission(EmotionPaymentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    new PermissionUtils2.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            EmotionPackageInstaller.startPackageDownload(packageId);
                                        }
                                    });
                            finish();
                            EventBus.postEvent("com.nd.social.emotion.download.available",emotionPackage);
                            showMessageById(R.string.emotionmall_buy_emotion_already);
                            return;
                        }
                    }
                    errorMessage = ExceptionMessageUtils.getErrorMessage(resourceException,errorMessage);
                }
                showMessage(errorMessage);
            }

            @Override
            public void onNext(ResultPostEmotionOrder resultPostEmotionOrder) {

                // A missing result or empty pay_params counts as a failed order.
                if (resultPostEmotionOrder != null && !TextUtils.isEmpty(resultPostEmotionOrder.pay_params)) {
                    startPayment(resultPostEmotionOrder.pay_params, finalPaymentChannel);
                } else {
                    hideLoading();
                    showMessageById(R.string.emotionmall_buy_emotion_create_order_failure);
                }
            }
        };
        EmotionMallRx.observePostOrder(packageId, paymentChannel)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(orderSubscriber);
    }

    /**
     * 支付后验证
     */
    private void verifyPayment() {
        // Looks up the user's order for packageId after the payment reports success.
        Subscriber<UserOrder> verifySubscriber = new Subscriber<UserOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("Robin", "verifyAfterPay error !!", e);
            }

            @Override
            public void onNext(UserOrder userOrder) {
                handleOrderStatus(userOrder);
            }

            private void handleOrderStatus(UserOrder userOrder) {
                hideLoading();
                // On a paid order, the download waits for storage permission. The confirmation
                // screen starts before this one finishes, and the events are posted last.
                if (null != userOrder && userOrder.isStatus()) {

                    PermissionUtils2.requestPermission(EmotionPaymentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new PermissionUtils2.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    EmotionPackageInstaller.startPackageDownload(packageId);
                                }
                            });

                    // 显示支付成功界面
                    EmotionPayStateActivity.start(context, emotionPackage);

                    // For packages that need a bill, the available code is cleared to "" before
                    // the package is sent with the events.
                    if (PackageChecks.isBillRequired(emotionPackage)){
                        emotionPackage.setAvailableCode("");
                    }

                    finish();

                    EventBus.postEvent("event_nd_payment_successful", emotionPackage);
                    EventBus.postEvent("com.nd.social.emotion.download.available",emotionPackage);
                } else {
                    // An unpaid or null order shows the failure text with the "not paid" note
                    // appended; the order id is logged only when an order object exists.
                    String errorMessage = getString(R.string.emotionmall_buy_emotion_failure);

                    // 显示错误信息
                    errorMessage += " (" + getString(R.string.emotionmall_buy_emotion_order_not_payed) + ")";
                    showMessage(errorMessage);

                    if (null != userOrder) {
                        Log.i("表情购买", "订单未支付【" + userOrder.getOrder_id() + "】");
                    }
                }
            }
        };

        EmotionMallRx.observeUserOrder(packageId)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(verifySubscriber);
    }

    /**
     * 显示对话框.
     *
     */
    public void showLoading(int resId) {
        if (progressDialog == null) {
            progressDialog = new  MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(getString(resId))
                    .build();
        } else {
            progressDialog.setContent(getString(resId));
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showPackage(Package emotionPackage) {
        this.emotionPackage = emotionPackage;
        bindPackage(emotionPackage);
        if (emotionPackage != null) {
            bindPrice(emotionPackage);
        }
    }

    /**
     * 隐藏对话框.
     *
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Held in a final field so the instance registered in startPayment is the same one that
     * unregisters itself here.
     */
    private final EventReceiver<MapScriptable> paymentEventReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String eventName, MapScriptable scriptable) {
            handlePaymentResult(eventName, scriptable);
        }

        private void handlePaymentResult(String eventName, MapScriptable scriptable) {
            PaymentHelper.debugMapScriptable(scriptable);

            // Unregistering first means each payment attempt handles exactly one result event.
            PaymentHelper.getInstance().unregisterPaymentResultReceiver(this);

            boolean showMessage = true;

            // PAY_SUCCESS keeps the dialog up and hands over to verifyPayment, and PAY_CANCEL
            // hides it silently. A missing or other code shows the event's "name" or, if that is
            // empty, the generic failure text.
            if (scriptable.containsKey("code")) {
                String code = String.valueOf(scriptable.get("code"));
                if ("PAYMENT/PAY_SUCCESS".equals(code)) {
                    verifyPayment();
                    return;
                }else if("PAYMENT/PAY_CANCEL".equals(code)){
                    showMessage = false;
                }
            }
            hideLoading();

            if (showMessage) {
                String message = "";
                if (scriptable.containsKey("name")) {
                    message = String.valueOf(scriptable.get("name"));
                }
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.emotionmall_buy_emotion_failure);
                }
                showMessage(message);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == buyButton) {
            submitOrder();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // 获取参数
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("package")) {
                Package emotionPackage = intent.getParcelableExtra("package");
                this.emotionPackage = emotionPackage;
                if (emotionPackage != null) {
                    this.packageId = emotionPackage.getPkgId();
                }
            } else if (intent.hasExtra("package_id")) {
                packageId = intent.getStringExtra("package_id");
            }
        }
        // With no id the screen finishes without inflating its layout, so none of the views are
        // looked up.
        if (TextUtils.isEmpty(packageId)) {
            finish();
        } else {
            setContentView(R.layout.emotionmall_activity_payment);
            initViews();
            initViews2();
            loadPackage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A package fetched by id is priced in showPackage; until then nothing can be bought.
        if (emotionPackage != null) {
            // A package passed in the intent is priced here, once the views exist, since
            // showPackage only runs for fetched packages.
            bindPrice(emotionPackage);
        } else {
            buyButton.setEnabled(false);
        }
    }
}
