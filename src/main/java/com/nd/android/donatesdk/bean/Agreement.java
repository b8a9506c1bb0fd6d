/*
 * Serializable holder for an agreement check result, read by Jackson: update is the JSON flag
 * telling whether the user must receive a new agreement, and config carries that agreement's
 * details as an AgreementConfig.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Agreement implements Serializable{
    /**
     * 用户是否需要接收新协议
     */
    @JsonProperty("update")
    private boolean update;
    /**
     * 协议配置
     */
    @JsonProperty("config")
    private AgreementConfig config;

    public Agreement() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public AgreementConfig getConfig() {
        return config;
    }

    public void setConfig(AgreementConfig config) {
        this.config = config;
    }
}
