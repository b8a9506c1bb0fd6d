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
}
