package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/** A view that shows an audio clip's playing state. */
public interface IAudioView {
    void onPlayStart();

    void onPlayStop();

    void onPlayPause();

    void onPlayCompleted();
}
