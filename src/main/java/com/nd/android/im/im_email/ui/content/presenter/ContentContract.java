/*
 * Declares a releasable presenter that loads email content, plus ContentInfo, which supplies a
 * Context, name, email address and display name.
 */
package com.nd.android.im.im_email.ui.content.presenter;

import android.content.Context;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

/**
 * 邮件内容的显示逻辑
 */
public interface ContentContract extends Releasable {

    /**
     * 加载邮件内容
     */
    void loadContent();

    interface ContentInfo {
        Context getContext();
        String getName();
        String getEmail();
        String getDisplayName();
    }
}
