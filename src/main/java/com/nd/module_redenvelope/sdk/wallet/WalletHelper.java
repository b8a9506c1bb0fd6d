/*
 * Connects the red envelope module to the wallet and payment components. startPayment fires an
 * app-factory event carrying the pay parameters. Results come back through EventBus under the
 * "event_wallet_payment_result" event name: registerPaymentReceiver listens on it and
 * postPaymentResult posts to it from the main thread. The singleton also caches the wallet
 * certificate number read from the payment component's configuration, and static helpers log a
 * MapScriptable and check whether the wallet home page can be opened.
 */
package com.nd.module_redenvelope.sdk.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 钱包
 */
public final class WalletHelper {
    private static volatile WalletHelper instance;

    /**
     * Currency label; it is public and non-final, so any code can replace it at runtime.
     */
    public static String currencyName = "星云币";

    /**
     * 证书编号, 应调用WalletHelper.getInstance().getWalletCert()获取
     * 自{@link WalletHelper#getWalletCert()}调用起生效
     */
    private String walletCert;

    public static void startPayment(Context context, String payParams) {
        // Empty pay parameters trigger nothing; otherwise the event names this module as the
        // source component.
        if (!TextUtils.isEmpty(payParams)) {
            MapScriptable<String, String> map = new MapScriptable<>();
            map.put("source_component_id", "com.nd.social.redenvelope");
            map.put("pay_params", payParams);

            AppFactory.instance().triggerEvent(context, "payment_event_pay_certificate", map);
        }
    }

    private WalletHelper() {}

    public static WalletHelper getInstance() {
        if (null == instance) {
            instance = new WalletHelper();
        }

        return instance;
    }

    public static void logScriptable(MapScriptable map) {
        if (null != map) {
            try {
                final String TAG = "WalletHelper";

                String key;
                Log.i(TAG, "*******************************");
                // Logs one line per key between separator lines; any exception while reading the
                // map is logged, not thrown.
                for (Object object : map.getIds()) {
                    key = String.valueOf(object);
                    Log.i(TAG, "|   " + key + " : " + map.get(object));
                }
                Log.i(TAG, "*******************************");
            } catch (Exception e) {
                Log.i("WalletHelper", "Exception:", e);
            }
        }
    }

    /**
     * 钱包首页可用
     *
     * @return boolean
     * true 钱包首页 cmp://com.nd.sdp.component.wallet/wallet_home_page 可用
     */
    public static boolean isWalletPageAvailable() {
        PageUri walletUrl = new PageUri("cmp://com.nd.sdp.component.wallet/wallet_home_page");
        return AppFactory.instance().isValidPageUrl(walletUrl);
    }

    public void registerPaymentReceiver(EventReceiver receiver) {
        // Receivers must register before a result is posted; the event name matches the one
        // postPaymentResult uses.
        if (null != receiver) {
            //注册支付结果的接收事件
            EventBus.registerReceiver(receiver, "event_wallet_payment_result");
        }
    }

    public void postPaymentResult(final MapScriptable map) {
        if (null != map) {
            // The pay result event arrives on a worker; its receivers update views.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.postEvent("event_wallet_payment_result", map);
                }
            });
        }
    }

    public void unregisterPaymentReceiver(EventReceiver receiver) {
        if (null != receiver) {
            EventBus.unregisterReceiver(receiver);
        }
    }

    /**
     * 获取证书编号
     *
     * @return 证书编号
     */
    public String getWalletCert() {
        // The value is cached only once it is non-empty, so until the configuration supplies one,
        // each call rereads it and null is returned.
        if (TextUtils.isEmpty(walletCert)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();

            if (null != configManager) {
                final String cmpId = "com.nd.sdp.component.payment";
                IConfigBean iConfigBean = configManager.getServiceBean(cmpId);

                if (null != iConfigBean) {
                    String walletCertKey = "wallet_cert";
                    String walletCertVal = iConfigBean.getProperty(walletCertKey, null);

                    if (!TextUtils.isEmpty(walletCertVal)) {
                        walletCert = walletCertVal;
                    }
                }
            }
        }

        return walletCert;
    }

}
