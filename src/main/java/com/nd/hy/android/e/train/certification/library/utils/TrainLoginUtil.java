/*
 * Shows a confirm dialog asking the user to log in, using localized title, body and button labels.
 * Confirming starts the login flow through UcManagerUtil with the captured context, and cancelling
 * runs no extra code.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;

/**
 * 登录相关工具类
 */
public class TrainLoginUtil {

    /**
     * 弹出登录提示框
     *
     * @param context 上下文
     * @param manager fragment管理类
     */
    public static void showLoginWarnDialog(final Context context,
                                           FragmentManager manager) {
        // The three boolean flags are passed to newInstance as given; their meaning is defined in
        // the dialog class.
        TrainCertificationConfirmDialog recommedDialog = TrainCertificationConfirmDialog
                .newInstance(true, true, true);
        recommedDialog.setTitle(context.getString(R.string.ele_etc_train_login_please));
        recommedDialog.setContent(context.getString(R.string.ele_etc_train_login_use));
        recommedDialog.setSureStr(context.getString(R.string.ele_etc_train_login));
        recommedDialog.setCancelStr(context.getString(R.string.ele_etc_train_cancle));
        // The listener keeps a reference to context because the login call runs later, when
        // confirm is tapped.
        recommedDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                UcManagerUtil.goUcLogin(context);
            }

            @Override
            public void onCancle() {
            }
        });
        // The dialog is shown through the supplied FragmentManager under the tag "TipDialog".
        recommedDialog.show(manager, "TipDialog");
    }
}
