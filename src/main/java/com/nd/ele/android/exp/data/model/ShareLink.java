package com.nd.ele.android.exp.data.model;

/**
 * Where a shared item leads: a web link and an in-app (cmp) link.
 */
public class ShareLink {

    /**
     * Either link is null when the data leaves it out.
     */
    private String webLink;
    private String cmpLink;

    public String getWebLink() {
        return webLink;
    }

    public String getCmpLink() {
        return cmpLink;
    }
}
