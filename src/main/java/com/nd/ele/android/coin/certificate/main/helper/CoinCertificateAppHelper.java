package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.nd.ele.android.coin.certificate.data.common.BasicErrorHandler;
import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.data.service.api.CoinCertificateApi;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The component's running state: the client of the coin certificate server at the address that
 * CoinCertificateDataConfig holds (made again when that address changes).
 */
public class CoinCertificateAppHelper {

    private static final CoinCertificateAppHelper INSTANCE = new CoinCertificateAppHelper();

    private CoinCertificateApi mApi;
    private String mApiBaseUrl;

    public static CoinCertificateAppHelper getInstance() {
        return INSTANCE;
    }

    public void create(Context context) {
        // The shared context is set up once, before the first client is built.
        if (!AppContextUtil.isReady()) {
            AppContextUtil.init(context);
        }
        getApi();
    }

    /**
     * synchronized, so two threads never build two clients for the same address.
     */
    public synchronized CoinCertificateApi getApi() {
        CoinCertificateDataConfig config = CoinCertificateDataConfig.getInstance();
        // No config, or no URL in it, gives an empty endpoint.
        String baseUrl = config == null || config.getBaseUrl() == null ? "" : config.getBaseUrl();
        // A trailing slash is cut because every API path begins with one. Without this, a base
        // ending in "/" would give "//v1/...".
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        // Rebuilt whenever the configured address differs from the one last built with, so callers
        // should call getApi for each request rather than keep the result.
        if (mApi == null || !baseUrl.equals(mApiBaseUrl)) {
            mApi = new RestAdapter.Builder()
                    .setEndpoint(baseUrl)
                    .setClient(new UcUrlConnectionClient())
                    .setConverter(new GsonConverter(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                    .setErrorHandler(new BasicErrorHandler())
                    .build()
                    .create(CoinCertificateApi.class);
            mApiBaseUrl = baseUrl;
        }
        return mApi;
    }

    public synchronized void destroy() {
        // After destroy, the next getApi builds a new client.
        mApi = null;
        mApiBaseUrl = null;
    }
}
