package com.nd.hy.android.lesson.core.download;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.download.doc.StudyDocumentRepositoryHandler;
import com.nd.hy.android.lesson.core.download.video.StudyVideoRepositoryHandler;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads of course resources for offline study: a resource's task is kept under its type and
 * uuid for the current task filter (the user / project that the downloads belong to).
 */
public final class DownloadHelper {

    public static final String EXTRA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";
    public static final String EXTRA_COURSE_INFO = "repoExtraDataCourseInfo";

    /** Told of the task that a download added. */
    public interface OnTaskAddedListener {
        void onTaskAdded(DownloadTask task);
    }

    /**
     * Task ids by "filter/type/uuid". The map is held in memory only, so it finds just the tasks
     * added since the process started.
     */
    private static final Map<String, Long> TASKS = new HashMap<>();
    private static String sTaskFilter = "";
    private static String sDocType;

    private DownloadHelper() {
    }

    public static void setTaskFilter(String taskFilter) {
        // Null becomes "" so that keys never begin with the text "null".
        sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    public static String getTaskFilter() {
        return sTaskFilter;
    }

    public static void setDocType(String docType) {
        sDocType = docType;
    }

    /** The document file type that downloads prefer (e.g. "pdf"); null for the document's first. */
    public static String getDocType() {
        return sDocType;
    }

    public static boolean isSupportExercise() {
        return true;
    }

    public static ObjectMapper getMapperInstance() {
        return ObjectMapperUtils.getMapperInstance();
    }

    /**
     * Adds (and starts) the download of the course's resource, unless it has one already; its
     * repository is named by the resource type and addressed "courseId,resourceId".
     */
    public static DownloadTask download(PlatformCourseInfo courseInfo, PlatformResourceVo resourceVo,
                                        OnTaskAddedListener listener) {
        PlatformResource resource = ResTransformUtil.mapToResource(resourceVo);
        // A task this resource already has under the current filter is reused, and the listener
        // still hears of it.
        DownloadTask task = getDownloadTask(resource.getType().toString(), resource.getUuid());
        if (task == null) {
            String extraData;
            try {
                JSONObject extra = new JSONObject();
                // Resource and course are stored as JSON text inside the JSON object; the
                // repository handlers read them back under these keys.
                extra.put(EXTRA_PLATFORM_RESOURCE, getMapperInstance().writeValueAsString(resource));
                extra.put(EXTRA_COURSE_INFO, getMapperInstance().writeValueAsString(courseInfo));
                extraData = extra.toString();
            } catch (JSONException | JsonProcessingException e) {
                // Unwritable data fails the call before any task is added.
                throw new IllegalArgumentException(e);
            }
            // The repository name, the resource type's name, picks the handler registered in
            // manager(). E.g. course "c1" and resource "r9" give the address "c1,r9".
            ResourceRepository repository = new ResourceRepository(resource.getType().name(),
                    courseInfo.getCourseId() + "," + resource.getResourceId(), extraData);
            task = manager().addTask(resource.getTitle(), Collections.singletonList(repository),
                    StudyDownloadThreadFactory.KEY);
            // TASKS is a plain HashMap that any thread may reach, so every read and write holds
            // its lock.
            synchronized (TASKS) {
                TASKS.put(key(resource.getType().toString(), resource.getUuid()), task.getTaskId());
            }
        }
        if (listener != null) {
            listener.onTaskAdded(task);
        }
        return task;
    }

    /** The download of the resource (by its type's name and uuid), null when it has none. */
    public static DownloadTask getDownloadTask(String type, String uuid) {
        Long taskId;
        synchronized (TASKS) {
            taskId = TASKS.get(key(type, uuid));
        }
        // The manager is asked outside the lock, so a slow manager does not block other lookups.
        return taskId == null ? null : manager().getDownloadTask(taskId);
    }

    private static String key(String type, String uuid) {
        // E.g. filter "u1", type "VIDEO" and uuid "ab" give "u1/VIDEO/ab"; the same resource under
        // another filter is a separate download.
        return sTaskFilter + "/" + type + "/" + uuid;
    }

    private static DownloadManager manager() {
        DownloadManager manager = DownloadManager.getInstance();
        // Locking on the class keeps two threads from starting the manager or registering the
        // handlers twice.
        synchronized (DownloadHelper.class) {
            if (!manager.isInitialized()) {
                manager.init(AppContextUtil.getContext());
            }
            // registered apart from init: another part may have started the manager first
            if (!manager.hasRepositoryHandler(StudyVideoRepositoryHandler.VIDEO_REPO_NAME)) {
                // One handler serves both the plain and the NDR video repositories; the document
                // handler does the same for documents.
                StudyVideoRepositoryHandler videoHandler = new StudyVideoRepositoryHandler();
                manager.registerRepositoryHandler(StudyVideoRepositoryHandler.VIDEO_REPO_NAME, videoHandler);
                manager.registerRepositoryHandler(StudyVideoRepositoryHandler.NDR_VIDEO_REPO_NAME, videoHandler);
                StudyDocumentRepositoryHandler documentHandler = new StudyDocumentRepositoryHandler();
                manager.registerRepositoryHandler(StudyDocumentRepositoryHandler.DOCUMENT_REPO_NAME, documentHandler);
                manager.registerRepositoryHandler(StudyDocumentRepositoryHandler.NDR_DOCUMENT_REPO_NAME, documentHandler);
                // The thread factory is registered together with the handlers, so only once.
                manager.registerThreadFactory(new StudyDownloadThreadFactory());
            }
        }
        return manager;
    }
}
