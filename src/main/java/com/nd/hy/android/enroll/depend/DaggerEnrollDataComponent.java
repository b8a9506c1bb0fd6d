package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.enroll.client.EnrollApi;

/**
 * The enrolment data component as Dagger builds it from {@link EnrollDataModule}: the api clients
 * are made once and kept.
 */
public final class DaggerEnrollDataComponent implements EnrollDataManagerComponent {
    private final EnrollDataModule mModule;
    private final EnrollApi mApi;
    private final EnrollApi mGatewayApi;

    /**
     * Both clients are built here, once per component, and reused on every call. The context and
     * the Gson come from the module, which holds a single instance of each.
     */
    private DaggerEnrollDataComponent(Builder builder) {
        mModule = builder.mModule;
        mApi = mModule.provideApi();
        mGatewayApi = mModule.provideGatewayApi();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context context() {
        return mModule.provideContext();
    }

    @Override
    public Gson gson() {
        return mModule.provideGson();
    }

    @Override
    public EnrollApi api() {
        return mApi;
    }

    @Override
    public EnrollApi gatewayApi() {
        return mGatewayApi;
    }

    public static final class Builder {
        private EnrollDataModule mModule;

        private Builder() {
        }

        public Builder enrollDataModule(EnrollDataModule module) {
            // A null module fails here, with the module named in the message, rather than later at
            // build.
            if (module == null) {
                throw new NullPointerException("enrollDataModule");
            }
            mModule = module;
            return this;
        }

        public EnrollDataManagerComponent build() {
            // build can't run without a module, since the constructor reads the urls from it.
            if (mModule == null) {
                throw new IllegalStateException("EnrollDataModule must be set");
            }
            return new DaggerEnrollDataComponent(this);
        }
    }
}
