// Stand-in for the app box SDK's AppVersionNote (outside code): the answer of a version note
// address.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionNote {
    @JsonProperty("note")
    public String note;
}
