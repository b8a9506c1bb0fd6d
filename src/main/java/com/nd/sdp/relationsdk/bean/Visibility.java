package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Who may see the current user's relations ("visibility", e.g. "ALL" / "RELATION" / "SELF"), and
 * in the answer of visibility/{uid}/valid whether the caller may see them ("valid").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Visibility implements Serializable {
    @JsonProperty("visibility")
    private String visibility;
    @JsonProperty("valid")
    private boolean valid;

    public String getVisibility() { return visibility; }
    public void setVisibility(String visibility) { this.visibility = visibility; }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
}
