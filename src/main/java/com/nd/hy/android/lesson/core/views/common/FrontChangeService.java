package com.nd.hy.android.lesson.core.views.common;

/**
 * Told when the study page comes to the front, leaves it, or closes (e.g. to keep or stop a
 * study timer). One service may be set for the app.
 */
public abstract class FrontChangeService {

    /**
     * Static and unsynchronized. It stays null until set() is called, so callers of get() must
     * handle null; a later set() replaces the earlier service.
     */
    private static FrontChangeService sService;

    public static FrontChangeService get() {
        return sService;
    }

    public static void set(FrontChangeService service) {
        sService = service;
    }

    public abstract void onFrontResume();

    public abstract void onFrontPause();

    public abstract void onFrontDestroy();
}
