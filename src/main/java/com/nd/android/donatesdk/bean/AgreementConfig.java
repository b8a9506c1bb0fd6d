/*
 * Serializable description of one agreement as Jackson reads it from JSON: its id, tenant, name,
 * file, language, version and whether consent is assumed. Each field is bound to a snake_case JSON
 * key by @JsonProperty. The getters and setters keep those underscored names, so Java callers use
 * getAgreement_name, isAssumed_consent and similar.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AgreementConfig implements Serializable{
    /**
     * Fixed serialization id; keep it unchanged while the field layout stays compatible, so
     * instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 4617113243513345426L;
    /**
     * 协议ID
     */
    @JsonProperty("id")
    private long id;

    /**
     * 租户ID
     */
    @JsonProperty("tenant")
    private long tenant;

    /**
     * 协议名称
     */
    @JsonProperty("agreement_name")
    private String agreement_name;

    /**
     * 协议文件
     */
    @JsonProperty("agreement_file")
    private String agreement_file;

    /**
     * 语言
     */
    @JsonProperty("language")
    private String language;


    /**
     * 被动接受标识 0：需要用户点击接受 1：显示在协议页不需要用户点击
     */
    @JsonProperty("assumed_consent")
    private boolean assumed_consent;


    /**
     * 版本
     */
    @JsonProperty("version")
    private long version;

    public AgreementConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTenant() {
        return tenant;
    }

    public void setTenant(long tenant) {
        this.tenant = tenant;
    }

    public String getAgreement_name() {
        return agreement_name;
    }

    public void setAgreement_name(String agreement_name) {
        this.agreement_name = agreement_name;
    }

    public String getAgreement_file() {
        return agreement_file;
    }

    public void setAgreement_file(String agreement_file) {
        this.agreement_file = agreement_file;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * True stands for the value 1 in the field's comment: the agreement is shown on the agreement
     * page without the user clicking accept. False stands for 0: the user must click to accept.
     */
    public boolean isAssumed_consent() {
        return assumed_consent;
    }

    public void setAssumed_consent(boolean assumed_consent) {
        this.assumed_consent = assumed_consent;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
