package com.nd.ele.android.coin.certificate.main.config;

import java.io.Serializable;

/**
 * What the available page is opened for: the object that a certificate unlocks (its id, type and
 * name). No caller names a UseCoinCertificateCallback class, so none is told of a use.
 */
public class CoinCertificateConfig implements Serializable {

    /**
     * All fields travel in the launch Intent as a Serializable extra, so each one must stay
     * serializable.
     */
    private final String mObjectId;
    private final String mObjectType;
    private final String mObjectName;
    /**
     * Never assigned here, and the Builder has no setter for it, so getUseCoinCertificateCallback
     * always answers null.
     */
    private Class<?> mUseCoinCertificateCallback;

    private CoinCertificateConfig(Builder builder) {
        mObjectId = builder.mObjectId;
        mObjectType = builder.mObjectType;
        mObjectName = builder.mObjectName;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public Class<?> getUseCoinCertificateCallback() {
        return mUseCoinCertificateCallback;
    }

    public static class Builder {
        private String mObjectId;
        private String mObjectType;
        private String mObjectName;

        public Builder setObjectId(String objectId) {
            mObjectId = objectId;
            return this;
        }

        public Builder setObjectType(String objectType) {
            mObjectType = objectType;
            return this;
        }

        public Builder setObjectName(String objectName) {
            mObjectName = objectName;
            return this;
        }

        /**
         * Nothing is checked: a value left unset stays null and reaches the request body, the
         * query and the title as null.
         */
        public CoinCertificateConfig build() {
            return new CoinCertificateConfig(this);
        }
    }
}
