package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A page of certificates as the certificate server answers it, kept under the key of its request (the items as the server's JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCertificateDatabase.class, name = "page_result_certificate_vo")
public class PageResultCertificateVo extends BaseModel {

    @PrimaryKey
    @Column(name = "cache_key")
    @JsonProperty("cache_key")
    String cacheKey;
    @Column(name = "total")
    @JsonProperty("total")
    int total;
    @Column(name = "items")
    @JsonProperty("items")
    String items;

    public String getCacheKey() {
        return cacheKey;
    }

    public int getTotal() {
        return total;
    }

    public String getItems() {
        return items;
    }
}
