/*
 * Registers the wallet component's pay-result event and its coin data provider in onInit(). It
 * also maps its page names to activities. Pay results coming back from the payment component are
 * filtered to this component's own, turned into a status code and posted on EventBus. The provider
 * answers asynchronously: getString() starts a server query and returns null, and the value
 * reaches observers later through notifyChange.
 */
package com.nd.sdp.star.wallet.base;

import android.content.Context;

import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.module.http.WalletHttp;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import de.greenrobot.event.EventBus;

/**
 * The wallet component (com.nd.sdp.component.wallet): its home page (the balances) and its charge
 * page, and the payment component's answers to the wallet's charges, handed to the charge page as
 * a WalletAliPayEvent. Its key-value provider "com.nd.sdp.component.wallet:coin" tells the observers
 * of "emoneybalance" the balance of the coin that pays as CHANNEL_EMONEY, as the wallet server answers.
 */
public class WalletComponent extends ComponentBase {
    public static final String PAGE_HOME = "wallet_home_page";
    public static final String PAGE_CHARGE = "wallet_charge_page";
    private static final String EVENT_PAY_RESULT = "payment_event_pay_result";
    private static final String METHOD_PAY_RESULT = "onPayResult";
    private static final String COIN_PROVIDER = "com.nd.sdp.component.wallet:coin";
    private static final String KEY_EMONEY_BALANCE = "emoneybalance";
    private static final String EMONEY_CHANNEL = "CHANNEL_EMONEY";

    @Override
    public void onInit() {
        // Routes the payment event to this component's id under METHOD_PAY_RESULT, the method name
        // receiveEvent checks for.
        AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT, getId(), METHOD_PAY_RESULT);
        AppFactory.instance().getDataCenter().addKvDataProvider(new CoinProvider());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_HOME.equals(pageUri.getPageName())) {
            return new PageWrapper(WalletConfigAbleMainActivity.class.getName());
        }
        if (PAGE_CHARGE.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(WalletChargeActivity.class.getName());
            if (pageUri.getParam() != null) {
                // The page's "code" parameter becomes the charge activity's RECHARGE_CODE; without
                // parameters none is set.
                wrapper.setParam("RECHARGE_CODE", pageUri.getParam().get("code"));
            }
            return wrapper;
        }
        // Any other page name is not this component's and gives null.
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable params) {
        // Results that were started by another component, whose source_component_id is not this
        // id, are ignored.
        if (!METHOD_PAY_RESULT.equals(method) || params == null
                || !getId().equals(params.get("source_component_id"))) {
            return null;
        }
        String code = String.valueOf(params.get("code"));
        // Success gives 0; otherwise a code ending in "CANCEL" gives 2 and anything else 3. For
        // example, result false with code "PAY_CANCEL" gives 2. A missing code reads as "null" and
        // gives 3, and only a Boolean true, not the string "true", counts as success.
        int status = Boolean.TRUE.equals(params.get("result")) ? 0 : code.endsWith("CANCEL") ? 2 : 3;
        EventBus.getDefault().post(new WalletAliPayEvent(status));
        return null;
    }

    /** The emoney balance, told to the key's observers once the wallet server answers. */
    private static class CoinProvider extends KvDataProviderBase {
        @Override
        public String getProviderName() {
            return COIN_PROVIDER;
        }

        @Override
        public String getString(final String key) {
            // Every call for the balance key starts a new server query; the call itself always
            // returns null.
            if (!KEY_EMONEY_BALANCE.equals(key)) {
                return null;
            }
            WalletHttp.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
                @Override
                public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                    for (EmoneyBalanceItem item : result.getItems()) {
                        // Item codes are prefixed with "CHANNEL_" before comparing, so the item
                        // whose code is "EMONEY" matches. Only the first such item with a balance
                        // is reported.
                        if (EMONEY_CHANNEL.equals("CHANNEL_" + item.getCode()) && item.getBalance() != null) {
                            // The balance is truncated to a whole number, so "12.9" is reported as
                            // "12".
                            notifyChange(key, String.valueOf((int) Double.parseDouble(item.getBalance())));
                            return;
                        }
                    }
                }

                @Override
                public void onHttpFail(Exception exception) {
                }
            });
            return null;
        }
    }
}
