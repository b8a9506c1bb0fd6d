package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * Plain holder of strings, each null until set; url is stored without any format check.
 */
public class UrlResource implements Serializable {
    private String urlId;
    private String alias;
    private String remark;
    private String url;

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
