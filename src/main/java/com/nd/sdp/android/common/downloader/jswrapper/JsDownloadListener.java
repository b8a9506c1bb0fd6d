package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.util.Log;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One activity's download listener: each download event goes to every script that registered
 * through it, as {"eventType": "progress" | "complete" | "pause" | "cancel" | "error", "url", ...}.
 */
public class JsDownloadListener implements DownloadObserver.OnDownloadLisener {

    private static final String TAG = "JsDownloadListener";

    private final Context mContext;
    private final IDownloadManager mDownloadManager;
    /**
     * All access is guarded by this object. The map keeps registration order, so scripts are told
     * of events in the order they registered.
     */
    private final Map<String, INativeContext> mNativeContexts = new LinkedHashMap<>();

    public JsDownloadListener(Context context, IDownloadManager downloadManager) {
        mContext = context;
        mDownloadManager = downloadManager;
    }

    /** Adds a script to be told of the events; the id returned takes it off again. */
    public synchronized String addNativeContext(INativeContext nativeContext) {
        // Each call gets a new id, so registering the same script twice makes it hear every event
        // twice until both ids are removed.
        String callbackId = UUID.randomUUID().toString();
        mNativeContexts.put(callbackId, nativeContext);
        return callbackId;
    }

    public synchronized void removeNativeContext(String callbackId) {
        // An unknown or already removed id is ignored.
        mNativeContexts.remove(callbackId);
    }

    @Override
    public void onPause(String url) {
        send(event("pause", url));
    }

    /** The finished download's sizes come from its record. */
    @Override
    public void onComplete(String url) {
        JSONObject event = event("complete", url);
        try {
            // If the record is missing or the lookup fails, the complete event is still sent, just
            // without current and total.
            IDownloadInfo info = mDownloadManager.getDownloadInfo(mContext, BaseDownloadInfo.class, url);
            if (info != null) {
                event.put("current", info.getCurrentSize());
                event.put("total", info.getTotalSize());
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            Log.w(TAG, "onComplete", e);
        }
        send(event);
    }

    @Override
    public void onProgress(String url, long current, long total) {
        JSONObject event = event("progress", url);
        try {
            event.put("current", current);
            event.put("total", total);
        } catch (JSONException e) {
            Log.w(TAG, "onProgress", e);
        }
        send(event);
    }

    @Override
    public void onCancel(String url) {
        send(event("cancel", url));
    }

    @Override
    public void onError(String url, int httpState) {
        JSONObject event = event("error", url);
        try {
            event.put("httpState", httpState);
        } catch (JSONException e) {
            Log.w(TAG, "onError", e);
        }
        send(event);
    }

    /**
     * A failed put is only logged; the event is still sent, possibly without that key.
     */
    private static JSONObject event(String type, String url) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventType", type);
            event.put("url", url);
        } catch (JSONException e) {
            Log.w(TAG, "event", e);
        }
        return event;
    }

    private void send(JSONObject event) {
        INativeContext[] contexts;
        synchronized (this) {
            // The scripts are copied under the lock and notified outside it. A script may then add
            // or remove itself during notify without breaking the loop, and the lock is never held
            // while calling out.
            contexts = mNativeContexts.values().toArray(new INativeContext[0]);
        }
        for (INativeContext context : contexts) {
            context.notify(event);
        }
    }
}
