// Progress and result callbacks of one upload. fieldName is the local path of the file being sent.
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceTransmitListener {
    void onProgressed(String fieldName, long current, long total);

    /** fid is the id the server gave the stored file; response is the raw answer. */
    void onSuccess(String fieldName, String fid, String response);

    void onFail(String fieldName, String msg, int errCode);

    /**
     * Asked only once, before sending starts. True ends the upload with onFail "cancelled".
     */
    boolean isCancelled(String fieldName);

    /** The session was refused; the listener may put a fresh one into the entity before one retry. */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
