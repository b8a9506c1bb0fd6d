package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.io.File;

/**
 * Removes a downloaded file of a task.
 */
public class AbsDelResAction {
    protected final DownloadResource mResource;

    public AbsDelResAction(DownloadResource resource) {
        mResource = resource;
    }

    /** True when the file is gone. */
    public boolean delete() {
        // A file with no local path counts as already gone.
        String path = mResource.getLocalPath();
        if (path == null) {
            return true;
        }
        File file = new File(path);
        // A file that is already missing also counts as removed.
        return !file.exists() || file.delete();
    }
}
