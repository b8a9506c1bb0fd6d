/*
 * Models the response of the version request, which Jackson fills from ios_version and
 * android_version into primitive doubles, ignoring unknown fields.
 */
package com.nd.sdp.im.skin_upgrade.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 皮肤升级 返回的实例对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinUpgradeVersionInfo implements Serializable {
    /**
     * iOS皮肤版本
     */
    @JsonProperty("ios_version")
    private double mIos_version;
    /**
     * Android皮肤版本
     */
    @JsonProperty("android_version")
    private double mAndroid_version;

    public SkinUpgradeVersionInfo() {
        super();
    }


    public double getIos_version() {
        return mIos_version;
    }

    public void setIos_version(double ios_version) {
        this.mIos_version = ios_version;
    }

    /**
     * A response without android_version leaves this at 0.0, the primitive default, so callers
     * cannot tell a missing version from a version of 0.
     */
    public double getAndroid_version() {
        return mAndroid_version;
    }

    public void setAndroid_version(double android_version) {
        this.mAndroid_version = android_version;
    }
}
