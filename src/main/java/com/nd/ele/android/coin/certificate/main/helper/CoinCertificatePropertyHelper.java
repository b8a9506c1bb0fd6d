/*
 * Resolves the coin-certificate service base URL. It first reads the configured host for the
 * component under the "ecoupon" channel. If none is set, it falls back to a fixed default host for
 * the environment.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class CoinCertificatePropertyHelper {

    private static final String KEY_COIN_CERTIFICATE_CHANNEL_NAME = "ecoupon";
    private static final String KEY_COIN_CERTIFICATE_HOST = "host";

    /**
     * The result is never empty, because either the configured value or one of the defaults is
     * returned.
     */
    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE type) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, KEY_COIN_CERTIFICATE_CHANNEL_NAME, KEY_COIN_CERTIFICATE_HOST);
        Ln.d("EleConfig ECoinCertificate BaseUrl:" + baseUrl);
        // A null or empty configured value triggers the fallback. For example, FORMAL with no
        // configured host yields the formal default, and an environment type not listed yields the
        // DEV host.
        if (TextUtils.isEmpty(baseUrl)) {
            // fall back to a default host per environment
            switch (type) {
                case DEV:
                    baseUrl = "https://coin-gateway.dev.example";
                    break;
                case TEST:
                    baseUrl = "https://coin-gateway.debug.example";
                    break;
                case PRE_FORMAL:
                    baseUrl = "https://coin-gateway.beta.example";
                    break;
                case FORMAL:
                    baseUrl = "https://coin-gateway.edu.example";
                    break;
                case AWS:
                    baseUrl = "https://coin-gateway.aws.example";
                    break;
                default:
                    baseUrl = "https://coin-gateway.dev.example";
                    break;
            }

        }
        return baseUrl;
    }
}
