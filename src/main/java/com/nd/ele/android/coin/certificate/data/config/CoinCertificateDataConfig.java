package com.nd.ele.android.coin.certificate.data.config;

/**
 * The coin certificate server's address, set once when the component starts (see
 * CoinCertificatePlatformHelper.onInit) and read by the data layer.
 */
public class CoinCertificateDataConfig {

    /**
     * volatile, so a config set on one thread is seen by readers on others. Null until
     * setInstance.
     */
    private static volatile CoinCertificateDataConfig sInstance;

    private final String mBaseUrl;

    private CoinCertificateDataConfig(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
    }

    public static CoinCertificateDataConfig getInstance() {
        // Null before setInstance is called; CoinCertificateAppHelper then builds its client with
        // an empty base URL.
        return sInstance;
    }

    public static void setInstance(CoinCertificateDataConfig config) {
        sInstance = config;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public static class Builder {
        private String mBaseUrl;

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public CoinCertificateDataConfig build() {
            return new CoinCertificateDataConfig(this);
        }
    }
}
