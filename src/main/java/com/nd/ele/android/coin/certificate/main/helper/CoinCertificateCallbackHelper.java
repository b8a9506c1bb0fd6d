/*
 * Creates the use-coin-certificate callback by reflection from the implementation class held in a
 * config, and returns null when there is no config, no class, or construction fails.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;

public class CoinCertificateCallbackHelper {

    public static UseCoinCertificateCallback getUseCoinCertificateCallback(CoinCertificateConfig mConfig) {

        if (mConfig == null) {
            return null;
        }

        UseCoinCertificateCallback useCoinCertificateCallback = null;
        Class<?> useCoinCertificateCallbackImplClass = mConfig.getUseCoinCertificateCallback();

        if (useCoinCertificateCallbackImplClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. Its two checked
                // failures are printed and leave the result null. A class that does not implement
                // UseCoinCertificateCallback throws ClassCastException to the caller.
                useCoinCertificateCallback = (UseCoinCertificateCallback) useCoinCertificateCallbackImplClass.newInstance();
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return useCoinCertificateCallback;
    }

}
