package com.nd.sdp.star.wallet.module.http;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;

/**
 * The wallet server's requests. Each runs off the main thread and answers its callback on the main
 * thread; addresses are relative to WalletEnv's wallet host.
 */
public final class WalletHttp {

    private WalletHttp() {
    }

    /** The balance of each of the user's coins. */
    public static void queryEmoneyBalance(WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callback) {
        queryEmoneyBalance(callback, null);
    }

    /** The balance of the coins whose code ends with code (all coins for a null code). */
    public static void queryEmoneyBalance(WalletPaymentHttpCallback callback, String code) {
        // Built fresh on every call, so the uid header is always the current user's.
        ClientResource resource = resource("/emoney_balances");
        if (code != null) {
            // code is bound into ${code} rather than joined into the path.
            resource = resource("/emoney_balances?code=${code}");
            resource.bindArgument("code", code);
        }
        get(resource, ModuleWalletQueryEmoneyBalanceResultInfo.class, callback);
    }

    /** The charge items of a payment type, a page at a time (0, 0 for all). */
    public static void getAllGoods(int page, int size, String paymentType, WalletPaymentHttpCallback callback) {
        // All three arguments are bound as strings, so page 0 goes as "0".
        ClientResource resource = resource("/goods?payment_type=${type}&page=${page}&size=${size}");
        resource.bindArgument("type", paymentType);
        resource.bindArgument("page", String.valueOf(page));
        resource.bindArgument("size", String.valueOf(size));
        get(resource, ModuleWalletAllGoodsInfo.class, callback);
    }

    /** A one-time key for signing the next request. */
    public static void getDynamicKey(WalletPaymentHttpCallback callback) {
        get(resource("/dynamic_key"), ModuleWalletGetDynamicKeyResultInfo.class, callback);
    }

    public static void createChargeOrder(CreateOrderRequestBean param, WalletPaymentHttpCallback callback) {
        // The bean's fields become the request body.
        post(resource("/charge_orders").addField(param), WalletChargeOrderResultInfo.class, callback);
    }

    /** Whether the order is paid: a map whose "result" is true once the server has the money. */
    public static void queryOrderStatus(String orderId, WalletPaymentHttpCallback callback) {
        // The answer is a raw HashMap, so "result" must be read by key.
        ClientResource resource = resource("/charge_orders/${order_id}/status");
        resource.bindArgument("order_id", orderId);
        get(resource, HashMap.class, callback);
    }

    public static void queryIsSetPassword(WalletPaymentHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback) {
        get(resource("/payment_password/status"), ModuleWalletQueryIsSetPasswordResultInfo.class, callback);
    }

    public static void checkPaymentPassword(ModuleWalletPaymentPasswordCheckParam param,
                                            WalletPaymentHttpCallback<PasswordCheckResult> callback) {
        post(resource("/payment_password/check").addField(param), PasswordCheckResult.class, callback);
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(WalletEnv.getInstance().getWalletHost() + path);
        // Every request carries the current user's id, read as the request is built.
        resource.addHeader("uid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        return resource;
    }

    /**
     * Captured final for execute, which StarCommandHelper runs off the main thread.
     */
    private static <T> void get(final ClientResource resource, final Class<T> cls, WalletPaymentHttpCallback callback) {
        send(new StarRequest<T>() {
            @Override
            public T execute() throws Exception {
                return resource.get(cls);
            }
        }, callback);
    }

    private static <T> void post(final ClientResource resource, final Class<T> cls, WalletPaymentHttpCallback callback) {
        send(new StarRequest<T>() {
            @Override
            public T execute() throws Exception {
                return resource.post(cls);
            }
        }, callback);
    }

    /**
     * The callback is raw. Its declared type must match cls, or the cast fails inside
     * onHttpSuccess.
     */
    @SuppressWarnings("unchecked")
    private static <T> void send(StarRequest<T> request, final WalletPaymentHttpCallback callback) {
        StarCommandHelper.doHttpCommand(request, new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // Runs on the main thread, where callers touch views.
                callback.onHttpSuccess(result);
            }

            @Override
            public void onFail(Exception e) {
                callback.onHttpFail(e);
            }
        });
    }
}
