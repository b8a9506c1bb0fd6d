package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Who may see the current user's relations ("visibility": 1 friends, 2 people with a relation, 255 everyone), and
 * in the answer of visibility/{uid}/valid whether the caller may see them ("valid").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Visibility implements Serializable {
    /**
     * An absent field reads as 0, which is none of 1, 2 or 255.
     */
    @JsonProperty("visibility")
    private int visibility;
    /**
     * This field is primitive, so NON_NULL never drops it. A serialized Visibility always carries
     * valid, false unless it was set.
     */
    @JsonProperty("valid")
    private boolean valid;

    public int getVisibility() { return visibility; }
    public void setVisibility(int visibility) { this.visibility = visibility; }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
}
