package com.nd.sdp.ele.android.reader.core;

import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tool-bar notices of one reader (by its app id), passed on to each of its listeners (the
 * reader's bar plugins). The bars show when a document opens; a tap on the page turns them over,
 * except while an action on a bar is under way.
 */
public class NotificationService implements OnToolBarListener {

    /**
     * One service per app id. Readers with the same id share their bars and listeners.
     */
    private static final Map<String, NotificationService> SERVICES = new HashMap<>();

    private final List<OnToolBarListener> mListeners = new ArrayList<>();
    private boolean mToolBarShown = true;
    /**
     * How many bar actions are under way. While this is above 0, a tap cannot hide the bars.
     */
    private int mActions;

    /** The reader's service, made on first use. */
    public static synchronized NotificationService get(String appId) {
        NotificationService service = SERVICES.get(appId);
        if (service == null) {
            service = new NotificationService();
            SERVICES.put(appId, service);
        }
        return service;
    }

    /** Drops the reader's service when the reader closes. */
    public static synchronized void remove(String appId) {
        // A later get for this id makes a fresh service with no listeners and the bars shown.
        SERVICES.remove(appId);
    }

    public void addListener(OnToolBarListener listener) {
        mListeners.add(listener);
    }

    /** A tap on the page: hides shown bars (unless an action is under way) or shows hidden ones. */
    public void toggleToolBar() {
        // Hidden bars always show on a tap, even while an action is under way.
        if (mToolBarShown && mActions > 0) {
            return;
        }
        onToolBarStateChanged(!mToolBarShown);
    }

    @Override
    public void onToolBarStateChanged(boolean show) {
        // Set before the listeners are told, so a listener sees the new state.
        mToolBarShown = show;
        // Listeners are notified from a copy, so one may add a listener during the notice without
        // a ConcurrentModificationException.
        for (OnToolBarListener listener : new ArrayList<>(mListeners)) {
            listener.onToolBarStateChanged(show);
        }
    }

    @Override
    public void onToolBarActionStart() {
        mActions++;
        for (OnToolBarListener listener : new ArrayList<>(mListeners)) {
            listener.onToolBarActionStart();
        }
    }

    @Override
    public void onToolBarActionEnd() {
        // Kept at 0 or above, so an end without a start does no harm.
        mActions = Math.max(0, mActions - 1);
        for (OnToolBarListener listener : new ArrayList<>(mListeners)) {
            listener.onToolBarActionEnd();
        }
    }
}
