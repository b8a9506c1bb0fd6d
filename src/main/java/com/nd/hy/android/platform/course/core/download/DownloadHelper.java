package com.nd.hy.android.platform.course.core.download;

import android.support.v4.util.Pair;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Downloads of the study page's resources for offline study. A resource's task is described by
 * the current task filter (whose downloads they are), the resource type and uuid; its file is the
 * address that the course gave with the resource (its extend data "url").
 */
public final class DownloadHelper {

    /** The resource's file address in its extend data. */
    public static final String EXTRA_URL = "url";
    /** What the file is (e.g. "panorama_photo"), in the resource's extend data. */
    public static final String EXTRA_FILE_KIND = "file_kind";

    /** Told of the task that a download added. */
    public interface OnTaskAddedListener {
        void onTaskAdded(DownloadTask task);
    }

    /**
     * Never null, because setTaskFilter maps null to empty. Changing it changes every description
     * that lookups match against.
     */
    private static String sTaskFilter = "";
    private static String sDocType;

    private DownloadHelper() {
    }

    public static void setTaskFilter(String taskFilter) {
        sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    /** The document file type that downloads prefer (e.g. "pdf"); null for the document's own. */
    public static void setDocType(String docType) {
        sDocType = docType;
    }

    /** The description of the task of a resource for the current task filter. */
    public static String getDescription(ResourceType type, String uuid) {
        // Filter "u1", VIDEO and uuid "a" give "u1/VIDEO/a". The enum constant's name is part of
        // the key, and tasks made under another filter are not found.
        return sTaskFilter + "/" + type + "/" + uuid;
    }

    /**
     * Adds (and starts) the download of the course's resource, unless it has one already.
     */
    public static DownloadTask download(PlatformCourseInfo courseInfo, PlatformResource resource,
                                        OnTaskAddedListener listener) {
        // A resource that already has a task for this filter gets no new one. The listener still
        // hears of the existing task.
        DownloadTask task = getDownloadTask(resource.getType(), resource.getUuid());
        if (task == null) {
            String extraData;
            try {
                // JSONObject.put with a null value leaves the key out. A resource without a "url"
                // then fails later in PlatformRepositoryHandler, not here.
                extraData = new JSONObject()
                        .put(EXTRA_URL, resource.getExData().get(EXTRA_URL))
                        .put(EXTRA_FILE_KIND, resource.getExData().get(EXTRA_FILE_KIND))
                        .put("title", resource.getTitle())
                        .toString();
            } catch (JSONException e) {
                // Rethrown unchecked, so callers of download need no catch.
                throw new IllegalArgumentException(e);
            }
            // The repository key is the course id and the resource id joined by a comma. The extra
            // data is what PlatformRepositoryHandler reads back.
            ResourceRepository repository = new ResourceRepository(PlatformRepositoryHandler.REPO_NAME,
                    courseInfo.getCourseId() + "," + resource.getResourceId(), extraData);
            task = manager().addTask(resource.getTitle(), getDescription(resource.getType(), resource.getUuid()),
                    Collections.singletonList(repository), DownloadThreadFactory.DEFAULT_KEY);
        }
        if (listener != null) {
            listener.onTaskAdded(task);
        }
        return task;
    }

    /** The download of the resource for the current task filter, null when it has none. */
    public static DownloadTask getDownloadTask(ResourceType type, String uuid) {
        String description = getDescription(type, uuid);
        // Scans every task of the manager, and the first task with an equal description wins.
        for (DownloadTask task : manager().getTasks()) {
            if (description.equals(task.getDescription())) {
                return task;
            }
        }
        return null;
    }

    /** The downloads of the resources (type and uuid) that have one. */
    public static List<DownloadTask> getDownloadTask(List<Pair<ResourceType, String>> resources) {
        // Resources without a task are left out, so the result can be shorter than the input and
        // its positions need not line up with it.
        List<DownloadTask> tasks = new ArrayList<>();
        for (Pair<ResourceType, String> resource : resources) {
            DownloadTask task = getDownloadTask(resource.first, resource.second);
            if (task != null) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * False only for a finished download whose files are no longer there (e.g. the user deleted
     * them); no task, or one still downloading, is true.
     */
    public static boolean checkDownloadFileExist(DownloadTask task) {
        if (task == null || !task.isCompleted()) {
            return true;
        }
        for (DownloadResource resource : task.getResources()) {
            // A missing local path counts as a missing file, so one gone file makes the whole task
            // false.
            if (resource.getLocalPath() == null || !new File(resource.getLocalPath()).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes sure the manager is initialised and knows PlatformRepositoryHandler before any task
     * call goes through it.
     */
    private static DownloadManager manager() {
        DownloadManager manager = DownloadManager.getInstance();
        // The check and the setup happen under one lock, so two threads cannot both init the
        // manager or register the handler twice.
        synchronized (DownloadHelper.class) {
            if (!manager.isInitialized()) {
                manager.init(AppContextUtil.getContext());
            }
            if (!manager.hasRepositoryHandler(PlatformRepositoryHandler.REPO_NAME)) {
                manager.registerRepositoryHandler(PlatformRepositoryHandler.REPO_NAME, new PlatformRepositoryHandler());
            }
        }
        return manager;
    }
}
