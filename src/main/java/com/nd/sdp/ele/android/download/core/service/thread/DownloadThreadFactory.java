package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.Serializable;

/**
 * Makes the fetchers and removers of a task's files; tasks name their factory by its key.
 */
public class DownloadThreadFactory implements Parcelable, Serializable {

    /**
     * Subclasses that fetch or remove files differently need a key of their own, since tasks pick
     * their factory by key.
     */
    public static final String DEFAULT_KEY = "DefaultDownloadThreadFactory";

    public String getKey() {
        return DEFAULT_KEY;
    }

    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource downloadResource) {
        // One emitter is made per file of the task.
        return new ResEmitter(context, downloadResource);
    }

    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        return new AbsDelResAction(resource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole factory is written as one Serializable, so every field a subclass adds must be
        // serializable too.
        dest.writeSerializable(this);
    }
}
