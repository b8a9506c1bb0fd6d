package com.nd.android.im.im_email.ui.content.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

/**
 * 邮件内容列表的逻辑
 */
public interface ContentListPresenter extends Releasable {

    /**
     * 加载最新的邮件
     */
    void loadLatestEmails();

    /**
     * 加载更多历史邮件
     */
    void loadHistoryEmails();

}
