package com.nd.android.syncdoc.sdk.confer;

/**
 * Receives the answer of a conference server request on the main thread.
 */
public interface ConfHttpListener {
	/**
	 * Check the result code before reading the answer.
	 */
	void onResponse(ConfHttpResponse response);
}
