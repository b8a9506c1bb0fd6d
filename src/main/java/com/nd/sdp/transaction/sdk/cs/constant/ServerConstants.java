/*
 * Holds fixed folder names, an avatar URL template with two integer placeholders, URL prefixes and
 * the switchable service base URL. The base URL starts at the development address and can be
 * replaced at runtime through setBaseUrl.
 */
package com.nd.sdp.transaction.sdk.cs.constant;

import com.nd.smartcan.content.CsManager;

public class ServerConstants {

    /** 附件存放目录 */
    public static final String ATTACHMENT_IMAGES_PATH = "images";
    public static final String ATTACHMENT_AUDIO_PATH = "audio";

    public static final String RM_PERSONAL_ORG_NAME = "nd";
    public static final String UC_CS_AVATAR_PATH = "http://cs.example/v0.1/static/cscommon/avatar/%d/%d.jpg?size=160";
    public static final String UC_USER_ORG = "@nd";
    public static final String ONLINE_RESOURCE_PREFIX = "http";

    /** 服务器配置 */
    public static final String BASE_URL_DEV = "http://idea-mgmt-service.dev.example/v0.1/";
    public static final String BASE_URL_PRODUCTION = "http://im-diary-web.example/v0.1/";

    /**
     * Being volatile, a value stored by setBaseUrl is seen by any thread that calls getBaseUrl
     * afterwards.
     */
    private static volatile String BASE_URL = BASE_URL_DEV;

    public static String getCsDownloadBasePath() {
        // The caller appends the dentry id, because the string ends with the open query parameter.
        return CsManager.getCsDownPreHost() + "download?dentryId=";
    }

    public static synchronized void setBaseUrl(final String baseUrl) {
        BASE_URL = baseUrl;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }


}
