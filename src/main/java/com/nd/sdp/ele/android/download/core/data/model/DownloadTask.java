package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A download: its repositories, the files they turned into, and its state.
 */
public class DownloadTask implements Serializable {
    private final long id;
    private final String title;
    private final String threadFactoryKey;
    private final List<ResourceRepository> repositories = new ArrayList<>();
    private final List<DownloadResource> resources = new ArrayList<>();
    private DownloadStatus status = DownloadStatus.WAITING;
    private int errorCode;
    private String description;

    public DownloadTask(long id, String title, String threadFactoryKey, List<ResourceRepository> repositories) {
        this.id = id;
        this.title = title;
        this.threadFactoryKey = threadFactoryKey;
        // Gives every repository this task's id, so save() can find the task. The repositories are
        // copied into this task's own list.
        for (ResourceRepository repository : repositories) {
            repository.setTaskId(id);
            this.repositories.add(repository);
        }
    }

    public long getTaskId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** What the task is for, in its adder's words (e.g. the resource it downloads). */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThreadFactoryKey() {
        return threadFactoryKey;
    }

    /**
     * Returns the live list. The manager replaces its entries through it.
     */
    public List<ResourceRepository> getRepositories() {
        return repositories;
    }

    /**
     * Returns the live list. The manager adds the resolved files through it.
     */
    public List<DownloadResource> getResources() {
        return resources;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isCompleted() {
        return status == DownloadStatus.COMPLETED;
    }

    /** The bytes of the task's files, as far as they are known. */
    public long getFileSize() {
        long total = 0;
        for (DownloadResource resource : resources) {
            // A file whose size is unknown counts as 0 bytes.
            total += resource.getFileSize();
        }
        return total;
    }

    /** Percent of the files' bytes downloaded (of their count when their sizes are unknown). */
    public int getProgress() {
        long total = 0;
        long done = 0;
        int completed = 0;
        for (DownloadResource resource : resources) {
            total += resource.getFileSize();
            done += resource.getDownloadedSize();
            if (resource.getStatus().isCompleted()) {
                completed++;
            }
        }
        if (total > 0) {
            // 300 of 1200 bytes gives 25. The cap keeps the value at 100 if more bytes arrive than
            // were declared.
            return (int) Math.min(100, done * 100 / total);
        }
        // Finished files out of all files, e.g. 1 of 4 gives 25. A task with no files gives 0.
        return resources.isEmpty() ? 0 : completed * 100 / resources.size();
    }
}
