package com.nd.android.sdp.dm.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the download manager's DownloadObserver, which is outside code: holds the
 * registered download listeners and tells each of them, on the main thread, about every
 * download (listeners filter by URL themselves).
 */
public final class DownloadObserver {

    /** Events of all downloads; each carries the download URL. */
    public interface OnDownloadLisener {
        void onPause(String url);

        void onComplete(String url);

        void onProgress(String url, long current, long total);

        void onCancel(String url);

        void onError(String url, int httpState);
    }

    /** Also gets progress with the current speed in bytes per second. */
    public interface OnDownloadListenerEx extends OnDownloadLisener {
        void onProgressWithSpeed(String url, long current, long total, long speed);
    }

    private final List<OnDownloadLisener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void register(OnDownloadLisener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    public void notifyProgress(final String url, final long current, final long total, final long speed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener l : listeners) {
                    l.onProgress(url, current, total);
                    if (l instanceof OnDownloadListenerEx) {
                        ((OnDownloadListenerEx) l).onProgressWithSpeed(url, current, total, speed);
                    }
                }
            }
        });
    }

    public void notifyPause(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener l : listeners) {
                    l.onPause(url);
                }
            }
        });
    }

    public void notifyComplete(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener l : listeners) {
                    l.onComplete(url);
                }
            }
        });
    }

    public void notifyCancel(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener l : listeners) {
                    l.onCancel(url);
                }
            }
        });
    }

    public void notifyError(final String url, final int httpState) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener l : listeners) {
                    l.onError(url, httpState);
                }
            }
        });
    }
}
