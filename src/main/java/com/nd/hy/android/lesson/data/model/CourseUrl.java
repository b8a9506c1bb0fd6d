package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A web link resource.
 */
public class CourseUrl implements Serializable {
    /**
     * Only getters exist, so every field is null unless the response set it.
     */
    private String uuid;
    private String alias;
    private String remark;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
