package com.velsavan.android.monet.core;

import android.graphics.Bitmap;

/** What a finished Monet image load gave: the address and the decoded bitmap. */
public class LoadResult {

    private final String mUri;
    private final Bitmap mBitmap;

    public LoadResult(String uri, Bitmap bitmap) {
        mUri = uri;
        mBitmap = bitmap;
    }

    public String getUri() {
        return mUri;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
