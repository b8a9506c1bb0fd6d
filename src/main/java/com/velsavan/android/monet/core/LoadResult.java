package com.velsavan.android.monet.core;

import android.graphics.Bitmap;

/** What a finished Monet image load gave: the address and the decoded bitmap. */
public class LoadResult {

    private final String mUri;

    public LoadResult(String uri, Bitmap bitmap) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
