package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目金额: one preset amount a project offers (GET projects/{id}/amounts, items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectAmount implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize; changing it makes them fail to
     * read back.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    /**
     * A double; when the JSON has no "amount" it stays 0.
     */
    @JsonProperty("amount")
    private double amount;

    /** Text shown on the amount button, e.g. "10". */
    @JsonProperty("label")
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
