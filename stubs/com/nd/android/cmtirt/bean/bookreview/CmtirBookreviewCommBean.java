package com.nd.android.cmtirt.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the comment/interaction SDK's CmtirBookreviewCommBean, which is outside code: the
 * statistic of book-review threads for one period ("start_time", "type") with thread id -> praise
 * count in "thread_info".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtirBookreviewCommBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("type")
    private int type;
    @JsonProperty("thread_info")
    private LinkedHashMap<String, Integer> threadInfo = new LinkedHashMap<>();

    public long getStartTime() { return startTime; }
    public int getType() { return type; }
    public Map<String, Integer> getThreadInfo() { return threadInfo; }
}
