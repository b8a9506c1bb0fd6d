/*
 * Base class for fragments in the bottom area of the email compose screen; each one reads the
 * shared compose data through its host activity. The host must be a live activity that implements
 * BasePresenter2. If it is not, onViewCreated finishes the activity and skips the parent setup.
 * getComposeData then returns null instead of calling the host.
 */
package com.nd.android.im.im_email.ui.content.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.fragment.EmailBaseFragment;
import com.nd.android.im.im_email.ui.content.contract.BasePresenter2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 底部组件.  所有底部组件内容的父类. 需要子类自行管理和activity之间的关联.
 */
public class BottomFragmentBase extends EmailBaseFragment {
    public BottomFragmentBase() {
        // 永不执行, 仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the check fails, the parent's view setup is skipped and the activity is closed.
        if (!isActivityValid()) {
            getActivity().finish();
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * 判断父类Activity是否有效
     */
    protected boolean isActivityValid() {
        Activity hostActivity = getActivity();
        // The host counts as valid only if it exists, is not finishing and implements
        // BasePresenter2.
        boolean activityValid = hostActivity != null && !hostActivity.isFinishing();
        boolean moduleValid = hostActivity instanceof BasePresenter2;
        return activityValid && moduleValid;
    }

    /**
     * 获取父类Activity
     */
    protected BasePresenter2 getHostActivity() {
        // Unchecked cast, so callers should check isActivityValid first, as getComposeData does.
        return (BasePresenter2) getActivity();
    }

    protected EmailContact getComposeData() {
        return !isActivityValid() ? null : getHostActivity().getModel();
    }

}
