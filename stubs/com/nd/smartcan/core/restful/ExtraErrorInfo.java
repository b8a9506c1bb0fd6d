// Stand-in for the SmartCan REST layer's ExtraErrorInfo (outside code): the error body a service
// returns with a failed request ({"code": .., "message": .., "host_id": .., "request_id": ..,
// "server_time": .., "detail": ..}).
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraErrorInfo {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("host_id")
    private String hostId;
    @JsonProperty("request_id")
    private String requestId;
    @JsonProperty("server_time")
    private String serverTime;
    @JsonProperty("detail")
    private Object detail;

    public ExtraErrorInfo() {
    }

    public ExtraErrorInfo(String code, String message, String hostId, String requestId,
                          String serverTime, Object detail) {
        this.code = code;
        this.message = message;
        this.hostId = hostId;
        this.requestId = requestId;
        this.serverTime = serverTime;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ExtraErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
