package com.nd.ele.android.coin.certificate.main.provider;

/**
 * The type that CoinCertificateCallbackHelper makes from the class named in CoinCertificateConfig
 * (no-argument constructor).
 */
public interface UseCoinCertificateCallback {
}
