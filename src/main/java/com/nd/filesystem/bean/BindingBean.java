// The conference SDK's BindingBean: binds a conference to its video
// conference room (id and address), sent to and echoed by the conference server.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BindingBean implements Serializable {
    /**
     * The keys are vconf_id and vconf_uri on the wire. The getters keep the same names for the
     * same properties.
     */
    @JsonProperty("vconf_id")
    private String vconfId;
    @JsonProperty("vconf_uri")
    private String vconfUri;

    public String getVconf_id() {
        return vconfId;
    }

    public void setVconf_id(String vconfId) {
        this.vconfId = vconfId;
    }

    public String getVconf_uri() {
        return vconfUri;
    }

    public void setVconf_uri(String vconfUri) {
        this.vconfUri = vconfUri;
    }
}
