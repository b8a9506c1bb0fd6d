package com.nd.hy.android.lesson.core.player.video;

public class OfflineVideoResourceGetter {
}
