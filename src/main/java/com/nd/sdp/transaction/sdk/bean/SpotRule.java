package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A spot check rule and whether it is switched off.
 */
public class SpotRule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The rule text as the server sends it.
     */
    @Expose
    @SerializedName("rule_content")
    private String ruleContent;

    /**
     * True means the rule is switched off. A missing disable field reads as false, so the rule
     * counts as switched on.
     */
    @Expose
    @SerializedName("disable")
    private boolean disable;

    @Expose
    @SerializedName("number")
    private int number;

    public SpotRule() {
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
