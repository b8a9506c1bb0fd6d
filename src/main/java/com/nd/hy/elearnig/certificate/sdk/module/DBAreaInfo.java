package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An area that certificates are filtered by, as the certificate server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(database = EleCertificateDatabase.class, name = "DBAreaInfo")
public class DBAreaInfo extends BaseModel {

    /**
     * One row per area_id: saving an area with an existing id replaces that row.
     */
    @PrimaryKey
    @Column(name = "area_id")
    @JsonProperty("area_id")
    String areaId;
    @Column(name = "parent_id")
    @JsonProperty("parent_id")
    String parentId;
    /**
     * Missing JSON fields stay null, and so do their columns.
     */
    @Column(name = "name")
    @JsonProperty("name")
    String name;

    public String getAreaId() {
        return areaId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
