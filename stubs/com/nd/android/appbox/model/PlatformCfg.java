// Stand-in for the app box SDK's PlatformCfg (outside code): how a package app is found and
// started: its package (optionally "package/activity") and the parameter handed to it.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCfg implements Serializable {
    @JsonProperty("packet_name")
    public String packetName;
    @JsonProperty("packet_param")
    public String packetParam;
}
