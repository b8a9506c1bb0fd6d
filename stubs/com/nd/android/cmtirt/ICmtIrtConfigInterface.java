package com.nd.android.cmtirt;

/**
 * Stand-in for the comment/interaction SDK's ICmtIrtConfigInterface, which is outside code: the
 * host app tells the SDK who the current user is and where the interaction service lives.
 */
public interface ICmtIrtConfigInterface {

    long getCurrentUid();

    String getCmtIrtUrl();
}
