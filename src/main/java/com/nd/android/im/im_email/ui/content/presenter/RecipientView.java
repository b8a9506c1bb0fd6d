package com.nd.android.im.im_email.ui.content.presenter;

import com.nd.android.im.im_email.ui.basic.presenter.Releasable;

import java.util.List;

/**
 * 收件人
 */
public interface RecipientView extends Releasable {

    /**
     * 点击关联推荐项，发送邮件
     *
     * @param email 收件人邮箱
     */
    void onEmailSelected(String email);

    /**
     * 点击关联推荐项，发送邮件
     */
    void onEmailsSelected(List<String> email, boolean isSuggestionSend);
}
