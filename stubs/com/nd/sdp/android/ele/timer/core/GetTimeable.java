// Stand-in for the ele timer library's GetTimeable (outside code): asks a server for its current
// time in milliseconds; it may block, so it is called off the main thread.
package com.nd.sdp.android.ele.timer.core;

public interface GetTimeable {

    long queryTime();
}
