package com.nd.hy.android.platform.course.core.views.download;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.io.Serializable;

/**
 * Which resources the download page offers: videos, documents and panoramas that come with a file
 * address.
 */
public class SimpleCourseDownloadPolicy implements Serializable {

    /**
     * True only for the five file types whose extra data holds a String under
     * DownloadHelper.EXTRA_URL. A missing URL, or one that is not text, gives false.
     */
    public boolean isDownloadable(PlatformResource resource) {
        ResourceType type = resource.getType();
        boolean fileType = type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO || type == ResourceType.DOCUMENT
                || type == ResourceType.NDR_DOCUMENT || type == ResourceType.PANORAMA;
        return fileType && resource.getExData().get(DownloadHelper.EXTRA_URL) instanceof String;
    }
}
