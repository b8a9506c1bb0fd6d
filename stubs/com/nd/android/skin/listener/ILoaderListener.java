package com.nd.android.skin.listener;

/**
 * Stand-in for the skin library's ILoaderListener, which is outside code: progress of loading a
 * skin package.
 */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
