package com.nd.hy.android.lesson.core.player.video.provider;

import com.nd.hy.android.lesson.core.model.resource.VideoSubtitleItem;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitle files of a course video, the default one first.
 */
public class VideoSubtitleProvider implements SubtitleProvider {

    private final List<VideoSubtitleItem> mItems = new ArrayList<>();

    public VideoSubtitleProvider(List<VideoSubtitleItem> items) {
        // The list must not be null. Each default item moves to the front, so [a, b*, c*] becomes
        // [c, b, a]. Other items keep their order.
        for (VideoSubtitleItem item : items) {
            if (item.isDefault()) {
                mItems.add(0, item);
            } else {
                mItems.add(item);
            }
        }
    }

    @Override
    public List<String> getTitles() {
        // Same order as getUrls(), so titles and URLs match by index.
        List<String> titles = new ArrayList<>();
        for (VideoSubtitleItem item : mItems) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Override
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (VideoSubtitleItem item : mItems) {
            urls.add(item.getUrl());
        }
        return urls;
    }
}
