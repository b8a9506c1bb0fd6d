package com.nd.sdp.ele.android.download.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the download events to its callback while registered. Events of a downloading task come at
 * most once per interval (milliseconds) for that task; every other change of state comes at once.
 */
public class DownloadEventReceiver extends BroadcastReceiver {

    private final OnDownloadEventCallback mCallback;
    private final long mInterval;
    private final Map<Long, Long> mLastDownloading = new HashMap<>();

    public DownloadEventReceiver(OnDownloadEventCallback callback, long interval) {
        mCallback = callback;
        mInterval = interval;
    }

    public void registerDownloadEvent(Context context) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, new IntentFilter(EventDispatcher.ACTION_DOWNLOAD_EVENT));
    }

    public void unregisterDownloadEvent(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle event = intent.getExtras();
        if (event == null) {
            return;
        }
        if (EventDispatcher.getStatus(event) == DownloadStatus.DOWNLOADING) {
            long taskId = EventDispatcher.getTaskId(event);
            // elapsedRealtime is unaffected by changes to the wall clock.
            long now = SystemClock.elapsedRealtime();
            Long last = mLastDownloading.get(taskId);
            // With an interval of 500, events at 1000, 1300 and 1500 give 1000 and 1500. An
            // interval of 0 lets every event through.
            if (last != null && now - last < mInterval) {
                return;
            }
            // Only events that are passed on reset the time, so dropped events do not extend the
            // wait.
            mLastDownloading.put(taskId, now);
        }
        // Every state other than DOWNLOADING is passed on without throttling, so a final COMPLETED
        // or ERROR is never dropped.
        mCallback.onDownloadEvent(event);
    }
}
