/*
 * Gives the request paths relative to the base URL, with placeholders that callers fill by literal
 * string replacement.
 */
package com.nd.sdp.im.skin_upgrade.dao.http;

public final class SkinUpgradeRequestConst {
    // 根据spriteId获取皮肤版本信息
    public static final String GET_SKIN_VERSION_INFO = "/api/sprites/{sprite_id}/actions/version?appcode={appcode}";
    // 根据spriteId获取皮肤下载链接信息
    public static final String GET_NEW_SKIN_DOWNLOAD_URL = "/api/sprites/{sprite_id}/bundle_url?appcode={appcode}";

    /**
     * These tokens must match the path text exactly, because String.replace does not interpret
     * patterns.
     */
    public static final String URL_PARAM_SPRITE_ID = "{sprite_id}";
    public static final String URL_PARAM_APPCODE = "{appcode}";

    private SkinUpgradeRequestConst() {
    }
}
