/*
 * Declares a single hook that implementers use to drop held resources.
 */
package com.nd.android.im.im_email.ui.basic.presenter;

public interface Releasable {
    /**
     * 释放资源
     */
    void release();
}
