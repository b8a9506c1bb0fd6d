// Stand-in for the content-service SDK's ContentService (outside code): download addresses of files
// kept on the content server (built by CsManager) and the picture-size choice.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.content.CsManager;

public enum ContentService {
    instance;

    private volatile Handler uiHandler;
    private volatile Context context;

    /** Remembers the application context and the handler that callbacks are posted to. */
    public void initDentry(Handler handler, Context ctx) {
        uiHandler = handler;
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /** The smallest standard picture size that is at least {@code size} pixels; null for no size. */
    public CsManager.CS_FILE_SIZE getImageSizeEnum(int size) {
        if (size <= 0) {
            return null;
        }
        CsManager.CS_FILE_SIZE best = null;
        CsManager.CS_FILE_SIZE largest = null;
        for (CsManager.CS_FILE_SIZE candidate : CsManager.CS_FILE_SIZE.values()) {
            int px = ContentServiceAvatarManager.sizeInPixels(candidate);
            if (largest == null || px > ContentServiceAvatarManager.sizeInPixels(largest)) {
                largest = candidate;
            }
            if (px >= size && (best == null || px < ContentServiceAvatarManager.sizeInPixels(best))) {
                best = candidate;
            }
        }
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
     * paths given to the listener start with a slash. The sizes and flag of the real SDK's call
     * (chunk size, picture sizes, quick-send) are not used by the stand-in.
     */
    public void doUploadFile(Context ctx, final com.nd.contentService.ContentServiceUploadEntity entity, int chunkSize,
                             int width, int height,
                             final com.nd.contentService.interfaces.ContentServiceRequestListener listener,
                             boolean quick) {
        new ContentService_Upload().doUpload(ctx == null ? context : ctx, entity, new ContentServiceTransmitListener() {
            private String slashed(String path) {
                return path == null || path.startsWith("/") ? path : "/" + path;
            }

            @Override
            public void onProgressed(String fieldName, long current, long total) {
                listener.onProgressed(slashed(fieldName), current, total);
            }

            @Override
            public void onSuccess(String fieldName, String fid, String response) {
                java.util.UUID id;
                try {
                    id = java.util.UUID.fromString(fid);
                } catch (RuntimeException e) {
                    id = java.util.UUID.nameUUIDFromBytes(String.valueOf(fid).getBytes());
                }
                com.nd.smartcan.content.model.Dentry dentry = new com.nd.smartcan.content.model.Dentry.DentryBuilder()
                        .setDentryId(id).setPath(entity.path).setName(entity.fileName).build();
                listener.onUploadSuccess(slashed(fieldName), dentry, response);
            }

            @Override
            public void onFail(String fieldName, String msg, int errCode) {
                listener.onException(entity.fileName, slashed(fieldName), false, new Exception(msg + " (" + errCode + ")"));
            }

            @Override
            public boolean isCancelled(String fieldName) {
                return false;
            }

            @Override
            public void onRefreshSession(com.nd.contentService.ContentServiceUploadEntity e) {
                listener.onRefreshSession(e);
            }
        });
    }
}
