package com.nd.sdp.entiprise.activity.sdk;

/** Where the activity SDK's REST calls go: the base address that the activity component configures. */
public class ActSdkCfg {
    public interface IBaseUrlProvider {
        String getBaseUrl();
    }

    private static final ActSdkCfg sInstance = new ActSdkCfg();
    /**
     * volatile so a provider set on one thread is seen on others. getBaseUrl reads it once into a
     * local.
     */
    private volatile IBaseUrlProvider mProvider;

    public static ActSdkCfg getInstance() {
        return sInstance;
    }

    public void setBaseUrlProvider(IBaseUrlProvider provider) {
        mProvider = provider;
    }

    /** The base address, ending in "/", or "" while nothing is configured. */
    public String getBaseUrl() {
        IBaseUrlProvider p = mProvider;
        String url = p == null ? null : p.getBaseUrl();
        if (url == null) {
            return "";
        }
        // Adds the slash so callers can append paths directly; base "x/v1" becomes "x/v1/".
        return url.endsWith("/") ? url : url + "/";
    }
}
