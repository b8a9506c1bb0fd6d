/*
 * Receives the outcome of an asynchronous permission check: a grant flag or the failure.
 */
package com.nd.photomeet.rbac;

public interface RbacCallback {
	void onResult(boolean bHasRbac);
	void onError(Throwable throwable);
}
