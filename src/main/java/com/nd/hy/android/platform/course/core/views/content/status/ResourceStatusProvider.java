package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * The download states of the catalogue's resources, as the catalogue rows show them: kept under
 * their task's description (see DownloadHelper.getDescription) and found by task id too. A
 * resource without a download has an empty state.
 */
public enum ResourceStatusProvider {
    /**
     * The one shared instance. Every method locks it, so the two maps always change together.
     */
    INSTANCE;

    /**
     * A marker meaning "looked up, no download". It makes containsDownloadStatus true, and it is
     * told apart from real states only by identity.
     */
    private static final ResDownloadStatus EMPTY = new ResDownloadStatus(null, 0, 0);

    private final Map<String, ResDownloadStatus> mStatuses = new HashMap<>();
    private final Map<Long, String> mTaskDescriptions = new HashMap<>();

    /**
     * Maps the task id to its description and the description to the state. A later task with the
     * same description replaces the state that the old id finds.
     */
    public synchronized void putDownloadStatus(long taskId, String description, ResDownloadStatus status) {
        mTaskDescriptions.put(taskId, description);
        mStatuses.put(description, status);
    }

    public synchronized void putEmptyDownloadStatus(ResourceType type, String uuid) {
        mStatuses.put(DownloadHelper.getDescription(type, uuid), EMPTY);
    }

    public synchronized boolean containsDownloadStatus(ResourceType type, String uuid) {
        return mStatuses.containsKey(DownloadHelper.getDescription(type, uuid));
    }

    /** The state of the resource's download; null when it has none or none is known yet. */
    public synchronized ResDownloadStatus getDownloadStatus(ResourceType type, String uuid) {
        ResDownloadStatus status = mStatuses.get(DownloadHelper.getDescription(type, uuid));
        // Turns the marker into null, so callers get the same answer for "no download" and "not
        // known yet".
        return status == EMPTY ? null : status;
    }

    public synchronized ResDownloadStatus getDownloadStatus(long taskId) {
        String description = mTaskDescriptions.get(taskId);
        // This lookup does not hide the marker. If putEmptyDownloadStatus later wrote the task's
        // description, EMPTY comes back.
        return description == null ? null : mStatuses.get(description);
    }

    /**
     * The caller gives both keys. The description is not looked up from the task id.
     */
    public synchronized void removeDownloadStatus(long taskId, String description) {
        mTaskDescriptions.remove(taskId);
        mStatuses.remove(description);
    }

    public synchronized void clearAll() {
        mStatuses.clear();
        mTaskDescriptions.clear();
    }
}
