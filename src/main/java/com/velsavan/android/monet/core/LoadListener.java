package com.velsavan.android.monet.core;

/** Hears how a Monet image load goes; called on the main thread. */
public interface LoadListener {

    void onFinish(LoadResult result);

    void onException(LoadException e);

    /**
     * Takes longs; RequestBuilder widens Universal Image Loader's int counts into them.
     */
    void onProgress(long current, long total);
}
