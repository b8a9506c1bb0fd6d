// Sends one file to the content server (the CS address configured for CsManager) on a background
// thread and reports to the listener: POST {cs}upload?session=.. with the file and its path, name,
// md5 and meta fields.
// The stored file's id is the "dentry_id" of the JSON answer. A refused session (401/403) is
// offered to the listener's onRefreshSession and the upload is tried once more.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentService_Upload {

    public void doUpload(Context context, ContentServiceUploadEntity entity, ContentServiceTransmitListener listener) {
        doUpload(context, entity, listener, null);
    }

    /** Uploads in the background; callbacks go to {@code callbackHandler}'s thread when one is given. */
    public void doUpload(Context context, final ContentServiceUploadEntity entity,
                         final ContentServiceTransmitListener listener, final Handler callbackHandler) {
        // Runs on a new thread named "cs-upload". Without a handler, every callback also runs
        // there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(entity, listener, callbackHandler);
            }
        }, "cs-upload").start();
    }

    void upload(ContentServiceUploadEntity entity, final ContentServiceTransmitListener listener, final Handler handler) {
        // This is the local path, or null when there is no file. It is reported with every
        // callback.
        final String field = entity.file == null ? null : entity.file.getPath();
        // These checks run in order and each one ends the upload with code -1 before anything is
        // sent.
        if (entity.file == null || !entity.file.isFile()) {
            fail(handler, listener, field, "file not found: " + field, -1);
            return;
        }
        if (CsManager.getCsDownPreHost().isEmpty()) {
            fail(handler, listener, field, "content service address not configured", -1);
            return;
        }
        if (listener != null && listener.isCancelled(field)) {
            fail(handler, listener, field, "cancelled", -1);
            return;
        }
        try {
            String answer;
            try {
                answer = send(entity, listener, handler, field);
            } catch (ResourceException e) {
                int code = codeOf(e);
                // Only a refused session is retried, only once, and only when there is a listener
                // to refresh it.
                if ((code == 401 || code == 403) && listener != null) {
                    listener.onRefreshSession(entity);
                    // A second refusal, or an exception from onRefreshSession, goes to the outer
                    // catch and is reported once.
                    answer = send(entity, listener, handler, field);
                } else {
                    throw e;
                }
            }
            final String response = answer;
            // fid is null when the answer has no "dentry_id". Text that is not JSON fails with
            // code -1.
            final String fid = new JSONObject(answer).optString("dentry_id", null);
            post(handler, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(field, fid, response);
                    }
                }
            });
        } catch (ResourceException e) {
            fail(handler, listener, field, String.valueOf(e.getMessage()), codeOf(e));
        } catch (JSONException e) {
            fail(handler, listener, field, "unreadable answer: " + e.getMessage(), -1);
        }
    }

    private static String send(ContentServiceUploadEntity entity, final ContentServiceTransmitListener listener,
                               final Handler handler, final String field) throws ResourceException {
        // The configured host must end with a slash, because "upload" is appended directly.
        String url = CsManager.appendQuery(CsManager.getCsDownPreHost() + "upload", "session", entity.session);
        // Insertion order is kept, so the form fields go out as path, name, md5, meta.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("path", entity.path);
        fields.put("name", entity.fileName != null ? entity.fileName : entity.file.getName());
        fields.put("md5", entity.fileMd5);
        fields.put("meta", entity.metaJson == null ? null : entity.metaJson.toString());
        return CsManager.uploadFile(url, entity.file, fields, new CsManager.TransferProgress() {
            @Override
            public void onProgress(final long done, final long total) {
                // Every progress step is posted separately, so on a handler they queue in order.
                post(handler, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgressed(field, done, total);
                        }
                    }
                });
            }
        });
    }

    private static int codeOf(ResourceException e) {
        // Gives -1 when there is no status, the same code as local failures.
        return e.getStatus() == null ? -1 : e.getStatus().getCode();
    }

    private static void fail(Handler handler, final ContentServiceTransmitListener listener, final String field,
                             final String msg, final int code) {
        post(handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(field, msg, code);
                }
            }
        });
    }

    private static void post(Handler handler, Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            // With no handler, the task runs at once on the calling thread.
            task.run();
        }
    }
}
