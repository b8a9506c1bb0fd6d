package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A certificate's details as the certificate server sends them, with the user they were read for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCertificateDatabase.class, name = "certificate_detail_vo")
public class CertificateDetailVo extends BaseModel {

    /**
     * The key is certificate_id alone, so one row per certificate: saving one read for another
     * user replaces the row. userId tells whose it is.
     */
    @PrimaryKey
    @Column(name = "certificate_id")
    @JsonProperty("certificate_id")
    String certificateId;
    /**
     * This is null for rows kept before the version 2 migration.
     */
    @Column(name = "user_id")
    @JsonProperty("user_id")
    String userId;
    @Column(name = "name")
    @JsonProperty("name")
    String name;
    @Column(name = "type_name")
    @JsonProperty("type_name")
    String typeName;
    /**
     * A primitive int, so a missing JSON field or null column reads as 0.
     */
    @Column(name = "status")
    @JsonProperty("status")
    int status;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getStatus() {
        return status;
    }
}
