package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/** The wallet component's id and the address of the wallet server (its "wallet_host" setting). */
public final class WalletEnv {
    private static final WalletEnv INSTANCE = new WalletEnv();
    private static final String COMPONENT_ID = "com.nd.sdp.component.wallet";

    private WalletEnv() {
    }

    public static WalletEnv getInstance() {
        return INSTANCE;
    }

    public String getmComponentId() {
        return COMPONENT_ID;
    }

    /** The wallet server's base address without a trailing slash, or "" when it isn't set. */
    public String getWalletHost() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A missing config manager and a missing service bean both count as an unset host.
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(COMPONENT_ID);
        String host = bean == null ? null : bean.getProperty("wallet_host", null);
        if (host == null) {
            // Returns "" rather than null, so joining it with a path never throws.
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
