/*
 * Stand-in for the common widget library's PlayerCallBack (outside code): hears what the shared
 * voice player does. Every method has an empty default, so a listener overrides what it needs.
 */
package com.nd.android.common.widget.player;

public abstract class PlayerCallBack {

    public void onPlayModeChange() {
    }

    public void onPlayerStart() {
    }

    public void onPlayerStop() {
    }

    public void onPlayerPause() {
    }

    public void onPlayerCompletion() {
    }
}
