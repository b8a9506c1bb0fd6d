// Stand-in for the SmartCan account client's Organization (outside code): the organisation a user
// belongs to, as the UC service describes it.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization {
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("org_name")
    private String orgName;

    public Organization() {
    }

    public Organization(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
