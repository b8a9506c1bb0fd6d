package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a player's (by its app id) exercise events to the listeners registered for it.
 */
public final class VideoExerciseNotification implements OnExerciseListener {

    /**
     * There is one service per app id, made on first request. Entries are never removed, so a
     * service outlives its player.
     */
    private static final Map<String, VideoExerciseNotification> SERVICES = new HashMap<>();

    private final List<OnExerciseListener> mListeners = new ArrayList<>();

    private VideoExerciseNotification() {
    }

    public static synchronized VideoExerciseNotification getNotificationService(String appId) {
        VideoExerciseNotification service = SERVICES.get(appId);
        if (service == null) {
            service = new VideoExerciseNotification();
            SERVICES.put(appId, service);
        }
        return service;
    }

    public synchronized void register(OnExerciseListener listener) {
        // A listener is held at most once, so each event reaches it once however often it
        // registers.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregister(OnExerciseListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, Mode mode) {
        List<OnExerciseListener> listeners;
        synchronized (this) {
            // Listeners are notified from a copy, so a listener may register or unregister during
            // the callback without breaking the loop. The callbacks also run outside the lock.
            listeners = new ArrayList<>(mListeners);
        }
        for (OnExerciseListener listener : listeners) {
            listener.onStartExercise(videoQuestion, mode);
        }
    }
}
