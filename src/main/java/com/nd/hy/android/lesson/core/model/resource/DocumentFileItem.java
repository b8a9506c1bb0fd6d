package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * One file set of a document: its type (e.g. "image", "pdf"), the folder on the host, its file
 * names and their total size.
 */
public class DocumentFileItem implements Serializable {
    private String type;
    private String filePath;
    private List<String> fileNames;
    /**
     * Stored as given; nothing here sums it from fileNames.
     */
    private long fileSize;

    /**
     * Leaves every field null and fileSize 0, to be filled through the setters.
     */
    public DocumentFileItem() {
    }

    public DocumentFileItem(String type, String filePath, List<String> fileNames, long fileSize) {
        this.type = type;
        this.filePath = filePath;
        // Keeps the given list itself, not a copy; later changes to it show here.
        this.fileNames = fileNames;
        this.fileSize = fileSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
