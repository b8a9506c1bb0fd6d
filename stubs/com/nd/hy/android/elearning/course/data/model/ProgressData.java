// Stand-in for the ele course data library's ProgressData (outside code): the encoded study progress that a progress upload carries.
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProgressData {
    @JsonProperty("encode")
    String encode;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
}
