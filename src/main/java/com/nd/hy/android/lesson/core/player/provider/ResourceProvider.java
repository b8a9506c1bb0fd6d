package com.nd.hy.android.lesson.core.player.provider;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.Serializable;

/**
 * What a player shows: the course, the resource, its download (if any), the wanted quality and
 * type (-1: the first) and where to start (-1: where the user left it).
 */
public class ResourceProvider implements Serializable {

    private final PlatformCourseInfo mPlatformCourseInfo;
    private final PlatformResource mPlatformResource;
    private final DownloadTask mDownloadTask;
    private final long mLocation;
    /**
     * Not serialized; after deserialization it is null until getDataManager() makes a new one.
     */
    private transient StudyDataManager mDataManager;

    public ResourceProvider(PlatformCourseInfo courseInfo, PlatformResource resource, DownloadTask downloadTask, long location) {
        mPlatformCourseInfo = courseInfo;
        mPlatformResource = resource;
        mDownloadTask = downloadTask;
        mLocation = location;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public DownloadTask getDownloadTask() {
        return mDownloadTask;
    }

    public long getLocation() {
        return mLocation;
    }

    /**
     * Always -1, so the player takes the first quality.
     */
    public int getQuality() {
        return -1;
    }

    /**
     * Always -1, so the player takes the first type.
     */
    public int getType() {
        return -1;
    }

    public StudyDataManager getDataManager() {
        // Created on first use, which also covers a provider that was just deserialized.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }
}
