package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;

/**
 * A document that a reader opens: its title and where it is (a file path or address).
 */
public class Document implements Serializable {
    private final String title;
    private String docUri;

    public Document(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDocUri() {
        return docUri;
    }

    public void setDocUri(String docUri) {
        this.docUri = docUri;
    }
}
