package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;

/**
 * A document that a reader opens: its title, where it is (a file path or address) and its number of
 * pages.
 */
public class Document implements Serializable {
    /**
     * The title is fixed; the address and the page count are set later.
     */
    private final String title;
    private String docUri;
    private int pageCount;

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        // The reader treats pages as numbered from 1 up to this count.
        this.pageCount = pageCount;
    }
}
