package com.nd.android.im.im_email.ui.forward.callback;

/**
 * Receives the display name resolved for a forwarded message's sender.
 */
public interface SenderNameCallback {
    /**
     * Replaces the raw sender value shown until the name was resolved.
     */
    void setSenderName(String name);
}
