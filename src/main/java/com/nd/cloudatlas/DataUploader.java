package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.transport.HttpTrackingClient;
import com.nd.cloudatlas.transport.TrackingClient;

/**
 * Sends archived data and fetches the tracking config on its own thread ("ca_upload"), through an
 * HttpTrackingClient (POST {HOST}v0.1/{appKey}/action/collect, GET
 * {CONFIG_HOST}v0.1/config/tracking/{appKey}). Every upload interval the unsent batch is tried
 * again; with the INTERVAL strategy the pending batch is archived first.
 */
final class DataUploader {

    /**
     * Null until init; uploadNow and fetchConfig do nothing before it is set.
     */
    private static Handler handler;
    private static TrackingClient client = new HttpTrackingClient();
    /**
     * Volatile because it is set from callers' threads and read on the upload thread.
     */
    private static volatile UploadStrategy strategy = UploadStrategy.BATCH;

    private DataUploader() {
    }

    static synchronized void init() {
        // A second init keeps the first thread and timer.
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("ca_upload");
        thread.start();
        handler = new Handler(thread.getLooper());
        // The first run waits the raw interval; later runs are at least one second apart.
        handler.postDelayed(periodic, CloudAtlas2.getUploadInterval());
    }

    private static final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            if (strategy == UploadStrategy.INTERVAL) {
                DataStore.archivePending();
            }
            doUpload();
            // Rescheduled even after a failure; the 1000 ms floor keeps a zero or negative
            // interval from spinning the thread.
            handler.postDelayed(this, Math.max(1000, CloudAtlas2.getUploadInterval()));
        }
    };

    static void setStrategy(UploadStrategy uploadStrategy) {
        if (uploadStrategy != null) {
            strategy = uploadStrategy;
        }
    }

    static UploadStrategy getStrategy() {
        return strategy;
    }

    static synchronized void uploadNow() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doUpload();
            }
        });
    }

    /**
     * Runs only on the upload thread, so two uploads never overlap.
     */
    private static void doUpload() {
        try {
            CollectedData data = DataStore.getSending();
            if (data != null && data.hasData()) {
                if (client.upload(data)) {
                    // Only the items that were sent are dropped; anything archived meanwhile
                    // stays.
                    DataStore.clearSending(data);
                } else {
                    CloudLog.debug("Upload failed, data kept for the next try");
                }
            }
        } catch (Exception e) {
            // Caught so that an error cannot stop the periodic run from rescheduling itself.
            CloudLog.error("Upload error", e);
        }
    }

    static synchronized void fetchConfig() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ServeConfig config = client.fetchConfig();
                    // A null result keeps the current config.
                    if (config != null) {
                        DataStore.setServeConfig(config);
                    }
                } catch (Exception e) {
                    CloudLog.error("Fetch config error", e);
                }
            }
        });
    }
}
