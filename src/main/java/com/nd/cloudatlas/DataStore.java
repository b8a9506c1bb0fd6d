package com.nd.cloudatlas;

import android.content.Context;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo2;
import com.nd.cloudatlas.data.RunningEnv;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.state.ConfigStore;
import com.nd.cloudatlas.state.PrefsConfigStore;
import com.nd.cloudatlas.utils.StoreRegistry;

import org.json.JSONObject;

/**
 * The SDK's data: the pending batch being collected, the archived batch waiting to be sent
 * ("sending"), the running environment (version, user, session id, ip) and the server's tracking
 * config. Everything is kept in memory and saved to a ConfigStore (shared preferences).
 */
public final class DataStore {

    /**
     * Null until init; before that, the persist methods change only memory.
     */
    private static ConfigStore store;
    private static CollectedData pending = new CollectedData();
    private static RunningEnv envData = new RunningEnv();
    private static ServeConfig serveConfig;

    private DataStore() {
    }

    public static synchronized void init(Context context) {
        store = new PrefsConfigStore(context);
        StoreRegistry.checkSdkVersion(store);
        CollectedData restored = CollectedData.decode(store.getPending());
        // When decode gives null, an empty batch starts.
        pending = restored != null ? restored : new CollectedData();
        RunningEnv env = new RunningEnv();
        String envJson = store.getCurrentEnv();
        if (envJson != null) {
            try {
                env.parseJson(new JSONObject(envJson));
            } catch (Exception e) {
                CloudLog.error("Restore env failed", e);
            }
        }
        envData = env;
        serveConfig = ServeConfig.fromJsonString(store.getServeConfig());
    }

    /**
     * Returns the live batch; changes made to it are saved only by persistPending.
     */
    public static synchronized CollectedData getPending() {
        return pending;
    }

    public static synchronized RunningEnv getEnvData() {
        return envData;
    }

    public static synchronized ServeConfig getServeConfig() {
        return serveConfig;
    }

    /**
     * Null clears the saved config as well.
     */
    static synchronized void setServeConfig(ServeConfig config) {
        serveConfig = config;
        if (store != null) {
            if (config == null) {
                store.clearServeConfig();
            } else {
                JSONObject json = config.toJson();
                store.setServeConfig(json == null ? null : json.toString());
            }
        }
    }

    static synchronized void addRecord(DeviceInfo2 record) {
        if (record != null) {
            pending.getDeviceList().add(record);
            // Saved after every record, so a record added is read back by the next init.
            persistPending();
        }
    }

    /** Items of the pending batch (sessions, events, errors, device records). */
    static synchronized int getTotalSize() {
        return pending.countItems();
    }

    static synchronized void persistPending() {
        if (store != null) {
            store.setPending(CollectedData.encode(pending));
        }
    }

    static synchronized void persistEnv() {
        if (store != null) {
            JSONObject json = envData.toJson();
            store.setCurrentEnv(json == null ? null : json.toString());
        }
    }

    /**
     * Moves the pending batch into the sending batch (merged with what is still unsent) and starts
     * a new, empty pending batch.
     */
    static synchronized void archivePending() {
        // Nothing happens before init or on an empty batch, so no empty batch is ever archived.
        if (store == null || !pending.hasData()) {
            return;
        }
        // Merged, not replaced, because an earlier upload may have failed and left items here.
        CollectedData sending = CollectedData.decode(store.getSending());
        if (sending == null) {
            sending = new CollectedData();
        }
        sending.mergeFrom(pending);
        // Sending is saved before pending is cleared, so a crash between the two can duplicate
        // items but not lose them.
        store.setSending(CollectedData.encode(sending));
        pending = new CollectedData();
        store.clearPending();
    }

    /** The archived batch waiting to be sent, or null. */
    static synchronized CollectedData getSending() {
        return store == null ? null : CollectedData.decode(store.getSending());
    }

    /**
     * Drops the batch that was sent from the sending one; what was archived into it while the
     * batch was on its way stays for the next upload.
     */
    static synchronized void clearSending(CollectedData sent) {
        // Read again from the store, because archivePending may have added items while the upload
        // ran.
        CollectedData sending = getSending();
        if (sending == null) {
            return;
        }
        // Both batches are decoded separately, so items are matched by equals, not identity.
        sending.getSessionList().removeAll(sent.getSessionList());
        sending.getLoginHisList().removeAll(sent.getLoginHisList());
        sending.getEventList().removeAll(sent.getEventList());
        sending.getErrorList().removeAll(sent.getErrorList());
        sending.getDeviceList().removeAll(sent.getDeviceList());
        // An empty remainder clears the key instead of saving an empty batch.
        if (sending.hasData()) {
            store.setSending(CollectedData.encode(sending));
        } else {
            store.clearSending();
        }
    }

    /** Archives and sends the pending batch when the upload strategy says so. */
    static void checkUpload() {
        boolean upload;
        synchronized (DataStore.class) {
            UploadStrategy strategy = DataUploader.getStrategy();
            if (strategy == UploadStrategy.REALTIME) {
                upload = pending.hasData();
            } else if (strategy == UploadStrategy.BATCH) {
                // With a batch size of 30, the upload starts when the 30th item arrives.
                upload = pending.countItems() >= CloudAtlas2.getEventBatchSize();
            } else {
                // INTERVAL leaves archiving to the uploader's timer.
                upload = false;
            }
            if (upload) {
                archivePending();
            }
        }
        // uploadNow takes the DataUploader lock, and calling it after leaving this one avoids
        // holding both.
        if (upload) {
            DataUploader.uploadNow();
        }
    }
}
