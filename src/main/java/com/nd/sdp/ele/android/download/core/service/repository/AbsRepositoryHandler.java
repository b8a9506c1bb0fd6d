package com.nd.sdp.ele.android.download.core.service.repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the repositories of one name into the files to download (queryResource, run on the
 * download thread).
 */
public abstract class AbsRepositoryHandler implements Parcelable, Serializable {

    /**
     * Each repository gives one ResourceCreator. An empty creator means the repository has no
     * files.
     */
    public abstract ResourceCreator queryResource(ResourceRepository resourceRepository, long taskId)
            throws DownloadException;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole handler is written as one Serializable, so every field a subclass adds must be
        // serializable too.
        dest.writeSerializable(this);
    }

    /** The files that a repository turned into. */
    public static class ResourceCreator {
        /**
         * Files keep the order in which they were added.
         */
        private final List<DownloadResource.Builder> resources = new ArrayList<>();

        public static ResourceCreator creator() {
            return new ResourceCreator();
        }

        public ResourceCreator addResource(DownloadResource.Builder builder) {
            resources.add(builder);
            return this;
        }

        public List<DownloadResource.Builder> getResources() {
            // The live list, not a copy.
            return resources;
        }
    }
}
