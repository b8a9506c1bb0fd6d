package com.nd.hy.android.lesson.core.download.video;

import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.model.resource.VideoFileItem;

/**
 * Picks a video's files of a quality and type (-1: any) that have addresses.
 */
public class VideoAnalyzer extends AbsResourceAnalyzer<VideoFileItem> {

    private final int mQuality;
    private final int mType;

    public VideoAnalyzer(int quality, int type) {
        mQuality = quality;
        mType = type;
    }

    @Override
    protected boolean accept(VideoFileItem item) {
        // A file without addresses is never picked, even when both filters are -1.
        if (item.getUrls() == null || item.getUrls().isEmpty()) {
            return false;
        }
        // The type is compared as a decimal string, so 2 matches only "2"; -1 skips that check.
        return (mQuality == -1 || item.getQuality() == mQuality)
                && (mType == -1 || String.valueOf(mType).equals(item.getType()));
    }
}
