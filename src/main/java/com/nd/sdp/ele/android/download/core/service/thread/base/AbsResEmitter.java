package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

import java.io.File;

/**
 * Fetches one file of a task into its target file, keeping the file's downloaded size up to date.
 */
public abstract class AbsResEmitter {
    protected final Context mContext;
    protected final DownloadResource mResource;

    public AbsResEmitter(Context context, DownloadResource resource) {
        mContext = context;
        mResource = resource;
    }

    public DownloadResource getResource() {
        return mResource;
    }

    /**
     * The implementation must keep the resource's downloaded size current while it writes.
     */
    public abstract void emit(File target) throws DownloadException;
}
