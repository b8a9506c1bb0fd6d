// Download addresses of files kept on the content server (built by CsManager), the picture-size
// choice and uploads.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;

import java.util.UUID;

public enum ContentService {
    instance;

    /**
     * Volatile because it may be written and read on different threads.
     */
    private volatile Context context;

    /** Remembers the application context that uploads run with when their caller gives none. */
    public void initDentry(Handler handler, Context ctx) {
        // Only the application context is kept, so this singleton holds no Activity. A null
        // argument clears it.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The smallest standard picture size that is at least {@code size} pixels; null for no size. */
    public CsManager.CS_FILE_SIZE getImageSizeEnum(int size) {
        if (size <= 0) {
            return null;
        }
        CsManager.CS_FILE_SIZE best = null;
        CsManager.CS_FILE_SIZE largest = null;
        // Example with sizes of 80, 160 and 240 pixels: asking for 100 gives 160, and asking for
        // 500 gives none large enough.
        for (CsManager.CS_FILE_SIZE candidate : CsManager.CS_FILE_SIZE.values()) {
            int px = ContentServiceAvatarManager.sizeInPixels(candidate);
            if (largest == null || px > ContentServiceAvatarManager.sizeInPixels(largest)) {
                largest = candidate;
            }
            if (px >= size && (best == null || px < ContentServiceAvatarManager.sizeInPixels(best))) {
                best = candidate;
            }
        }
        // When no size is large enough, the largest is used, e.g. 240 in the example above.
        return best != null ? best : largest;
    }

    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    public String getDownloadPictureUrl(String dentryId, CsManager.CS_FILE_SIZE size) {
        return CsManager.getDownCsUrlByRangeDen(dentryId, size);
    }

    /**
     * Uploads a file in the background (through ContentService_Upload) and reports to the listener;
     * paths given to the listener start with a slash. The file is sent whole: chunk size, picture
     * sizes and quick-send are not used.
     */
    public void doUploadFile(Context ctx, final ContentServiceUploadEntity entity, int chunkSize,
                             int width, int height,
                             final ContentServiceRequestListener listener,
                             boolean quick) {
        // No callback handler is passed, so listener calls arrive on the upload's background
        // thread.
        new ContentService_Upload().doUpload(ctx == null ? context : ctx, entity, new ContentServiceTransmitListener() {
            private String slashed(String path) {
                // Example: "a/b.jpg" becomes "/a/b.jpg". Null stays null.
                return path == null || path.startsWith("/") ? path : "/" + path;
            }

            @Override
            public void onProgressed(String fieldName, long current, long total) {
                listener.onProgressed(slashed(fieldName), current, total);
            }

            @Override
            public void onSuccess(String fieldName, String fid, String response) {
                UUID id;
                try {
                    // A fid that is not a UUID gets a name-based UUID made from its text. The same
                    // text always gives the same id.
                    id = UUID.fromString(fid);
                } catch (RuntimeException e) {
                    id = UUID.nameUUIDFromBytes(String.valueOf(fid).getBytes());
                }
                Dentry dentry = new Dentry.DentryBuilder()
                        .setDentryId(id).setPath(entity.path).setName(entity.fileName).build();
                listener.onUploadSuccess(slashed(fieldName), dentry, response);
            }

            @Override
            public void onFail(String fieldName, String msg, int errCode) {
                // The message carries the code, e.g. "cancelled (-1)".
                listener.onException(entity.fileName, slashed(fieldName), false, new Exception(msg + " (" + errCode + ")"));
            }

            @Override
            public boolean isCancelled(String fieldName) {
                // Uploads started here are never cancelled.
                return false;
            }

            @Override
            public void onRefreshSession(ContentServiceUploadEntity e) {
                listener.onRefreshSession(e);
            }
        });
    }
}
