package com.nd.smartcan.appfactory.lazyInit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records which components started lazily, in the order they were first asked for.
 */
public final class LazyComTrackMgr {

    private static final LazyComTrackMgr INSTANCE = new LazyComTrackMgr();
    private final List<String> mStarted = new ArrayList<String>();

    public static LazyComTrackMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Every call appends, so a component asked for twice is listed twice; the logged count is the
     * list size after adding.
     */
    public synchronized void tryToAnalyze(String comId) {
        mStarted.add(comId);
        Log.i("LazyComTrackMgr", "lazy start " + mStarted.size() + ": " + comId);
    }
}
