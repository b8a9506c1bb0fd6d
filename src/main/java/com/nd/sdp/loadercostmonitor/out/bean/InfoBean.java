package com.nd.sdp.loadercostmonitor.out.bean;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app and device facts of a record, sent as recorded, with the app's build version added.
 */
public class InfoBean {
    @JsonProperty("build_version")
    private String build_version;

    private final Map<String, Object> others = new LinkedHashMap<>();

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    /**
     * Every info field other than build_version lands here in the order read. The any-getter
     * writes them back out flat beside it.
     */
    @JsonAnySetter
    public void set(String name, Object value) {
        others.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getOthers() {
        return others;
    }
}
