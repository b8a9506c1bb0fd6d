package com.nd.android.im.im_email.ui.contact.menu.action;

import android.content.Context;
import android.view.View;

/**
 * One entry in the contact menu: a label to show and the work done when it is picked.
 */
public interface ContactAction {
    /**
     * 动作标签
     *
     * @param context Context
     * @return 标签
     */
    String getLabel(Context context);

    /**
     * 对邮件联系人进行动作
     *
     * @param view 当前视图,可以用来获取View.getContext
     */
    void perform(View view);
}
