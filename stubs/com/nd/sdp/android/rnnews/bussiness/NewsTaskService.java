/*
 * Stand-in for the news SDK's NewsTaskService (outside code): looks up whether a news item is a
 * favourite through the favourites store (utils.CollectUtils) off the main thread, and answers on
 * the main thread.
 */
package com.nd.sdp.android.rnnews.bussiness;

import android.os.Handler;
import android.os.Looper;

import utils.CollectUtils;

public final class NewsTaskService {
    private static final String NEWS_APP_KEY = "com.nd.social.news";

    public interface OnFavoriteInfoResult {
        void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean isActionSuc);
    }

    private NewsTaskService() {
    }

    public static void getCollectionInfo(final String newsId, final OnFavoriteInfoResult result) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectUtils.FavoriteInfo info = null;
                try {
                    info = CollectUtils.getFavoriteInfo(NEWS_APP_KEY, newsId);
                } catch (RuntimeException e) {
                    info = null;
                }
                final CollectUtils.FavoriteInfo answer = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFavoriteInfo(answer, answer != null);
                    }
                });
            }
        }, "NewsTaskService").start();
    }
}
