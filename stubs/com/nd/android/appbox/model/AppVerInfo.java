// Stand-in for the app box SDK's AppVerInfo (outside code): a package app's newest version, its
// note (or the address of it), flags and the full and patch packages.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVerInfo implements Serializable {
    @JsonProperty("ver_name")
    public String verName;
    @JsonProperty("note")
    public String note;
    @JsonProperty("note_url")
    public String noteUrl;
    @JsonProperty("is_beta")
    public int isBeta;
    @JsonProperty("is_force")
    public int isForce;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("size")
    public long size;
    @JsonProperty("patch")
    public Patch patch;

    /** The incremental package from the installed version. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Patch implements Serializable {
        @JsonProperty("url")
        public String url;
        @JsonProperty("md5")
        public String md5;
        @JsonProperty("size")
        public long size;
    }
}
