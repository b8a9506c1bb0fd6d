/*
 * Base presenter that holds a ContextCallback and uses it to show a prompt with a title and a
 * "requesting" message, both read from the host context's string resources. dismissDialog asks the
 * view to refresh. release nulls the view, so after it both prompt methods do nothing because each
 * checks the view for null first.
 */
package com.nd.android.im.im_email.ui.basic.presenter.richtext;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;
import com.nd.android.im.im_email.ui.basic.view.ContextCallback;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 富文本Presenter基类，实现{@link Releasable}，用于展示和清除请求提示信息
 */

public abstract class BaseRichPresenter implements Releasable {
    /**
     * Set once by the constructor; release sets it to null, and no later call puts it back.
     */
    private ContextCallback view;

    public BaseRichPresenter(@NonNull ContextCallback view) {
        super();
        this.view = view;
    }

    /**
     * 展示加载提示信息
     */
    protected void showRequestingDialog() {
        if (view != null) {
            view.showNotice(view.getHostContext().getString(R.string.email_dialog_title_prompt),
                    view.getHostContext().getString(R.string.email_progress_dlg_requesting));
        }
    }

    /**
     * 清除提示信息
     */
    protected void dismissDialog() {
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        view = null;
    }

}
