/*
 * Stand-in for the QR code service's PlatformConfig (outside code): the app that opens a scanned
 * address on one platform, as the redirect service answers it.
 */
package com.nd.qrcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlatformConfig {
    @JsonProperty("platform")
    private String platform;
    @JsonProperty("package_name")
    private String packageName;
    @JsonProperty("name")
    private String name;

    public String getPlatform() {
        return platform;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
