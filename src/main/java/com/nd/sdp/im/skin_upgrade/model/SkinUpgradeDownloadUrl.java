/*
 * Models the response of the bundle URL request, which Jackson fills from ios_bundle_url and
 * android_bundle_url. Unknown JSON fields are ignored, and a field missing from the response
 * leaves its URL null.
 */
package com.nd.sdp.im.skin_upgrade.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用于获取下载新皮肤包的下载Url
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinUpgradeDownloadUrl implements Serializable {
    /**
     * iOS 皮肤包下载地址
     */
    @JsonProperty("ios_bundle_url")
    private String mIos_bundle_url;
    /**
     * Android 皮肤包下载地址
     */
    @JsonProperty("android_bundle_url")
    private String mAndroid_bundle_url;

    /**
     * Jackson uses this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public SkinUpgradeDownloadUrl() {
        super();
    }

    public String getIos_bundle_url() {
        return mIos_bundle_url;
    }

    public void setIos_bundle_url(String ios_bundle_url) {
        this.mIos_bundle_url = ios_bundle_url;
    }

    public String getAndroid_bundle_url() {
        return mAndroid_bundle_url;
    }

    public void setAndroid_bundle_url(String android_bundle_url) {
        this.mAndroid_bundle_url = android_bundle_url;
    }
}
