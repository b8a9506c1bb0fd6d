package nd.sdp.elearning.autoform.base;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.common.leaf.core.util.RetrofitUtil;

/**
 * The form service's client, built once for the configured address; invalid() makes the next call
 * build it again (after the address changes).
 */
public final class BizClient {

    private static volatile BizProtocol protocol;

    private BizClient() {
    }

    public static synchronized BizProtocol getApi() {
        if (protocol == null) {
            Map<String, String> header = new HashMap<>();
            // The language is read once, when the client is built. A later change reaches the
            // header only after invalid().
            header.put("Accept-Language", AppConfig.getAppLang());
            protocol = RetrofitUtil.buildRetrofit(AppConfig.getAppHost(), new HashMap<String, String>(), header, true)
                    .create(BizProtocol.class);
        }
        return protocol;
    }

    public static synchronized void invalid() {
        // The next getApi() builds again with AppConfig's current host and language.
        protocol = null;
    }
}
