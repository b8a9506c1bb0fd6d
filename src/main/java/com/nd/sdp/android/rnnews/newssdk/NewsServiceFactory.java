package com.nd.sdp.android.rnnews.newssdk;

import com.nd.sdp.android.rnnews.newssdk.service.INewsService;
import com.nd.sdp.android.rnnews.newssdk.service.impl.NewsService;

/**
 * Hands out the one news service.
 */
public enum NewsServiceFactory {
    INSTANCE;

    private INewsService mNewsService;

    /**
     * The method is synchronized, so concurrent first calls still share the one NewsService made
     * on first use.
     */
    public synchronized INewsService getNewsService() {
        if (mNewsService == null) {
            mNewsService = new NewsService();
        }
        return mNewsService;
    }
}
