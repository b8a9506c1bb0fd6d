/*
 * Callbacks for received video, keyed by uri, with hooks for start (size and format), frame data
 * and stop.
 */
package com.nd.screen.interfaces;

public interface IVideoReceiveCb {

    void onVideoReceiveStart(String uri, int width, int height, int format);

    void onVideoReceiveFrameData(String uri, byte[] data);

    void onVideoReceiveStop(String uri);

}
