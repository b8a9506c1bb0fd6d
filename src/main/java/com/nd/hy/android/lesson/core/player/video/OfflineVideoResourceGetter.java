package com.nd.hy.android.lesson.core.player.video;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a downloaded course video: its downloaded "video" files, played from this device.
 */
public class OfflineVideoResourceGetter {

    private final String mUserId;
    private final ResourceProvider mResourceProvider;

    public OfflineVideoResourceGetter(String appId, String userId, Context context, ResourceProvider resourceProvider) {
        mUserId = userId;
        mResourceProvider = resourceProvider;
    }

    public void load(OnContentLoadingListener listener, DownloadTask downloadTask) {
        List<Video> videos = new ArrayList<>();
        for (DownloadResource resource : downloadTask.getResources()) {
            // Only resources tagged "video" that have a local file count. Any other resource is
            // skipped.
            if (!"video".equals(resource.getExtraData()) || resource.getLocalPath() == null) {
                continue;
            }
            Video video = new Video();
            video.setVideoUrl(Uri.fromFile(new File(resource.getLocalPath())).toString());
            // The type is taken from the resource's remote URI, not from the local path.
            video.setType(VideoTypeUtil.getTypeFromUrl(resource.getUri()));
            // The ID joins the resource UUID and the user ID, e.g. "abc" and "42" give "abc_42".
            video.setVideoId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
            video.setTitle(mResourceProvider.getPlatformResource().getTitle());
            // A negative location (-1) leaves the last position unset, so the user resumes where
            // they left off.
            if (mResourceProvider.getLocation() >= 0) {
                video.setLastPosition(mResourceProvider.getLocation());
            }
            videos.add(video);
        }
        // No playable file is reported as a failure, never as an empty list.
        if (videos.isEmpty()) {
            listener.onContentLoadingFailed(new Exception("no downloaded video"));
        } else {
            listener.onContentLoadingComplete(videos);
        }
    }
}
