package com.velsavan.android.monet.core;

import android.graphics.Bitmap;

/** What a finished Monet image load gave: its address (the decoded bitmap is not kept). */
public class LoadResult {

    private final String mUri;

    /**
     * The bitmap is dropped here, so a listener that needs the image must load it again.
     */
    public LoadResult(String uri, Bitmap bitmap) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
