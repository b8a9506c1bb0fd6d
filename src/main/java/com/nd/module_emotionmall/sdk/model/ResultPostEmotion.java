package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of POST /fav/emotions: the collected emotion, e.g. {"code": "[p1:e2]"}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotion {
    @JsonProperty("code")
    private String code;
    @JsonProperty("dentry_md5")
    private String dentryMd5;

    public ResultPostEmotion() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDentryMd5() {
        return dentryMd5;
    }

    public void setDentryMd5(String dentryMd5) {
        this.dentryMd5 = dentryMd5;
    }
}
