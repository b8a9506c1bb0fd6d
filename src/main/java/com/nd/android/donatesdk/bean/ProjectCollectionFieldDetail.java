package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 捐赠者信息收集字段: one piece of donor information a project collects (name, mobile, ...),
 * with the value the donor gave.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectCollectionFieldDetail implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** Key of the field, e.g. "donator" or "mobile". */
    @JsonProperty("field_key")
    private String field_key;

    /** Label shown to the donor. */
    @JsonProperty("name")
    private String name;

    /**
     * Stays false when the JSON has no "not_null".
     */
    @JsonProperty("not_null")
    private boolean not_null;

    /** Longest value allowed. */
    @JsonProperty("length")
    private int length = Integer.MAX_VALUE;

    @JsonProperty("placeholder")
    private String placeholder;

    /** How the value is prefilled: "USERINFO", "DEFAULT_CONTENT" or none. */
    @JsonProperty("strategy")
    private String strategy;

    /**
     * Text paired with the "DEFAULT_CONTENT" strategy; null when absent.
     */
    @JsonProperty("default_content")
    private String default_content;

    /**
     * The donor's answer; null until it is set or sent.
     */
    @JsonProperty("value")
    private String value;

    /**
     * Accessor names follow the underscored field names, e.g. getField_key and isNot_null.
     */
    public String getField_key() {
        return field_key;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNot_null() {
        return not_null;
    }

    public void setNot_null(boolean not_null) {
        this.not_null = not_null;
    }

    /**
     * Integer.MAX_VALUE when the JSON has no "length", so a missing limit sets no practical bound.
     * A 0 sent by the server is kept as 0.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
