package com.nd.android.conf.appload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One menu entry granted to the app: the page address it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMenuItem {
    private String url;

    public String getUrl() {
        // Never null: a missing url reads as empty; unknown JSON fields are ignored.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
