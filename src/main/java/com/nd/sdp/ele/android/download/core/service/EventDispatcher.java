package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * Tells the app of its downloads: each change of a task's state goes out as a local broadcast
 * (ACTION_DOWNLOAD_EVENT) whose extras name the task, its state and its progress; the helpers read
 * such an event back.
 */
public final class EventDispatcher {

    public static final String ACTION_DOWNLOAD_EVENT = "com.nd.sdp.ele.android.download.DOWNLOAD_EVENT";
    static final String KEY_TASK_ID = "taskId";
    static final String KEY_STATUS = "status";
    static final String KEY_PROGRESS = "progress";

    private EventDispatcher() {
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process get it. The
     * state goes as its enum name and the progress as an int.
     */
    public static void dispatch(Context context, DownloadTask task) {
        Bundle event = new Bundle();
        event.putLong(KEY_TASK_ID, task.getTaskId());
        event.putString(KEY_STATUS, task.getStatus().name());
        event.putInt(KEY_PROGRESS, task.getProgress());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DOWNLOAD_EVENT).putExtras(event));
    }

    public static long getTaskId(Bundle event) {
        // -1 when the event has no task id.
        return event.getLong(KEY_TASK_ID, -1);
    }

    /** The task's state that the event tells of; null for an event that names none. */
    public static DownloadStatus getStatus(Bundle event) {
        String status = event.getString(KEY_STATUS);
        // The name must match a DownloadStatus constant exactly; any other string makes valueOf
        // throw IllegalArgumentException.
        return status == null ? null : DownloadStatus.valueOf(status);
    }

    /** True when the event tells that its task finished downloading. */
    public static boolean isCompleted(Bundle event) {
        return getStatus(event) == DownloadStatus.COMPLETED;
    }
}
