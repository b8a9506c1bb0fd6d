/*
 * Stand-in for the QR code service's RedirectConfigResponse (outside code): the apps, one a
 * platform, that open a scanned address.
 */
package com.nd.qrcode.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.qrcode.model.PlatformConfig;

import java.util.List;

public class RedirectConfigResponse {
    @JsonProperty("platform_configs")
    private List<PlatformConfig> platformConfigs;

    public List<PlatformConfig> getPlatformConfigs() {
        return platformConfigs;
    }
}
