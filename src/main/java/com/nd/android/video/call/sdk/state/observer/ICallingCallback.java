package com.nd.android.video.call.sdk.state.observer;

/**
 * Told of an incoming call: our uid, the caller's uid and the call type (2 video, else audio).
 */
public interface ICallingCallback {
	void rcvCalling(String src_uri, String dst_uri, int type);
}
