package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtContentTemplate, which is outside code: the
 * template of a thread's content (the blocks in "template") and
 * the time (ms) until which a cached copy may be used.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtContentTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("template")
    private List<CmtIrtContentData> template = new ArrayList<>();
    @JsonProperty("cached_deadline")
    private long cachedDeadline;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public List<CmtIrtContentData> getTemplate() { return template; }
    public void setTemplate(List<CmtIrtContentData> template) { this.template = template; }
    public long getCachedDeadline() { return cachedDeadline; }
    public void setCachedDeadline(long cachedDeadline) { this.cachedDeadline = cachedDeadline; }
}
