package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * All fields start null, 0 or false; the int codes are stored as given with no range checks.
 */
public class DocumentResource implements Serializable {
    private String documentId;
    private String title;
    private int pageCount;
    private int documentType;
    private int playFormat;
    private int showType;
    /**
     * The hosts and fileItems lists are kept as passed, not copied, and may be null.
     */
    private List<String> hosts;
    /**
     * skippable and skippablePost are stored separately; nothing here checks one against the
     * other.
     */
    private boolean skippable;
    private int skippablePost;
    private int pageRequireTime;
    private boolean realTime;
    /**
     * pageCount is stored apart from the file sets' fileNames; nothing here keeps the two in step.
     */
    private List<DocumentFileItem> fileItems;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public int getPlayFormat() {
        return playFormat;
    }

    public void setPlayFormat(int playFormat) {
        this.playFormat = playFormat;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getSkippablePost() {
        return skippablePost;
    }

    public void setSkippablePost(int skippablePost) {
        this.skippablePost = skippablePost;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.pageRequireTime = pageRequireTime;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public List<DocumentFileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<DocumentFileItem> fileItems) {
        this.fileItems = fileItems;
    }
}
