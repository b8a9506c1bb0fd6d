/*
 * Holds the match component's service hosts and builds avatar URLs, behind a single enum instance.
 * Each host getter reads its property from the app factory's service config for COMPONENT_ID only
 * while its cached field is null or empty. A missing config or an empty property therefore leaves
 * the cache unset, and the next call tries again. The DAO classes build their request URIs from
 * these hosts.
 */
package com.nd.sdp.component.match.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.content.CsManager;

/**
 * Match组件的配置管理
 */
public enum Match {
    /**
     * The only constant, so the cached host fields below are shared by every caller in the
     * process.
     */
    instance;

    public final static String COMPONENT_ID = "com.nd.sdp.component.match";
    /**
     * 正式环境的Server名称
     */
    public static final String FORMAL_SERVER_NAME = "cscommon";
    /**
     * 非正式环境的Server名称
     */
    public static final String PRE_FORMAL_SERVER_NAME = "preproduction_content_cscommon";

    /**
     * Property keys looked up in the component's config bean, each read with "" as the default.
     */
    private static final String MATCH_SERVER_HOST = "match_service_host";
    public static final String MATCH_H5_HOST = "match_h5_host";
    public static final String MATCH_IM_ALBUM_HOST = "match_im_album_host";

    /**
     * Per-host caches, null until a non-empty value has been read from the config.
     */
    private String mServer;
    private String mAlbumnServerHost;
    private String mServerH5;

    Match() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the app factory has no config manager; each getter treats a null bean as
     * "leave the cache as it is".
     */
    private IConfigBean getMatchConfigBean(){
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager != null ? configManager.getServiceBean(COMPONENT_ID) : null;
    }

    public String getHost() {
        // When no bean is available, the field keeps its current null or empty value and that is
        // what is returned.
        if (TextUtils.isEmpty(mServer)) {
            IConfigBean configBean = getMatchConfigBean();
            if (configBean != null) {
                mServer = configBean.getProperty(MATCH_SERVER_HOST, "");
            }
        }
        return mServer;
    }

    public String getAlbumHost() {
        if (TextUtils.isEmpty(mAlbumnServerHost)) {
            IConfigBean configBean = getMatchConfigBean();
            if (configBean != null) {
                mAlbumnServerHost = configBean.getProperty(MATCH_IM_ALBUM_HOST, "");
            }
        }
        return mAlbumnServerHost;
    }

    /**
     * 获取H5的域名
     *
     * @return H5的域名
     */
    public String getMainUrl() {
        if (TextUtils.isEmpty(mServerH5)) {
            IConfigBean configBean = getMatchConfigBean();
            if (configBean != null) {
                mServerH5 = configBean.getProperty(MATCH_H5_HOST, "");
            }
        }
        return mServerH5;
    }

    /**
     * 获取头像的路径
     * <p>
     * 路径规则 {CS下载域名}static/{serverName}/avatar/{userId}/{userId}_photo_f0.jpg
     * </p>
     *
     * @param uid 用户ID
     * @return url
     */
    public String getUserShowDisplayUri(long uid) {
        String env = AppFactory.instance().getEnvironment("env");
        String serverName;
        // Only an env value of exactly "8" selects the formal server name; any other value,
        // including null, selects the pre-production one.
        if ("8".equals(env)) {
            serverName = FORMAL_SERVER_NAME;
        } else {
            serverName = PRE_FORMAL_SERVER_NAME;
        }

        // For uid 42 in the formal environment this yields {download
        // host}static/cscommon/avatar/42/42_photo_f0.jpg. No slash is inserted between the host
        // and "static/".
        StringBuilder url = new StringBuilder(CsManager.getCsDownPreHost());
        url.append("static/").append(serverName).append("/avatar/").append(uid).append("/").append(uid).append("_photo_f0.jpg");
        return url.toString();
    }
}
