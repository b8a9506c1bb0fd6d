/*
 * Lazily creates one Retrofit instance and one BizProtocol proxy, and every caller shares them
 * until invalid() clears both. The host comes from AppConfig, and the language and app-key headers
 * are fixed when the instance is built. After the host or language changes, invalid() must be
 * called so the next getApi() rebuilds with the new values.
 */
package nd.sdp.elearning.feedback.base;

import com.nd.hy.android.frame.ElearningConfigs;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.common.leaf.core.util.RetrofitUtil;

import retrofit2.Retrofit;

/**
 * Biz Client
 */
public class BizClient {

    private static volatile Retrofit retrofit = null;

    private static volatile BizProtocol protocol = null;

    public static final String API_VER = "/v1/";

    /**
     * @param baseUrl String
     * @return Retrofit
     */
    static Retrofit getRetrofit(final String baseUrl) {
        // Once the instance is built, a different baseUrl passed later is ignored.
        if (retrofit == null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("Accept-Language", AppConfig.getAppLang());
            header.put("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
            retrofit = RetrofitUtil.buildRetrofit(baseUrl, params, header, true);
        }
        return retrofit;
    }

    /**
     * 获取 biz api
     *
     * @return BizProtocol
     */
    public static synchronized BizProtocol getApi() {
        if (protocol == null) {
            // The host is read from AppConfig only on this first creation.
            protocol = getRetrofit(AppConfig.getAppHost()).create(BizProtocol.class);
        }
        return protocol;
    }

    /**
     * 重建网络连接通信实例
     */
    public static synchronized void invalid() {
        // Both references are cleared together, so the next proxy is built from a fresh Retrofit
        // instance.
        BizClient.retrofit = null;
        BizClient.protocol = null;
    }
}
