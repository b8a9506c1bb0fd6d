/*
 * Stand-in for the box-parser library's ImageUrlGetter (outside code): turns a box image's src
 * into a loadable address.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface ImageUrlGetter {
    String getImageUrl(String src, int defType);

    int getDefaultImg(String url);
}
