package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Wallet settings from the component's config. */
public final class GlobalVariables {
    private static final GlobalVariables INSTANCE = new GlobalVariables();

    private GlobalVariables() {
    }

    public static GlobalVariables getInstance() {
        return INSTANCE;
    }

    /** The coin's name from the "wallet_emoney_name" setting, else the one WalletConstants holds. */
    public String getWallet_emoney_name() {
        // Read on every call rather than cached, so each call sees the current config.
        IConfigBean config = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(WalletEnv.getInstance().getmComponentId());
        String name = config == null ? null : config.getProperty("wallet_emoney_name", null);
        // A missing config bean, a missing setting and an empty one all fall back to
        // WalletConstants.ND_EMONEY_NAME.
        return TextUtils.isEmpty(name) ? WalletConstants.ND_EMONEY_NAME : name;
    }
}
