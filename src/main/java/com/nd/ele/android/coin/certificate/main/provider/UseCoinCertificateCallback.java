package com.nd.ele.android.coin.certificate.main.provider;

import android.content.Context;

/**
 * What a caller of the available page may add to a certificate's use: the class named in
 * CoinCertificateConfig is made (no-argument constructor) and told when a certificate unlocked
 * the object.
 */
public interface UseCoinCertificateCallback {

    void onUseSuccess(Context context, String objectId, String objectType);
}
