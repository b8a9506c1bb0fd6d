package com.nd.ele.exercise.utils;

import android.support.v4.app.FragmentManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.view.widget.CommonConfirmDlg;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ExerciseLoginValidateUtil {
    public ExerciseLoginValidateUtil() {
    }

    /**
     * Returns the current login state unchanged and, only when logged out, asks the user through a
     * dialog instead of leaving the page at once.
     */
    public static boolean loginValidate(FragmentManager fragmentManager) {
        boolean isUserLogin = UCManagerUtil.isUserLogin();
        if (!isUserLogin) {
            showLoginDialog(fragmentManager);
        }
        return isUserLogin;
    }

    /**
     * Same check, but when logged out it opens the login page directly without asking.
     */
    public static boolean loginValidate() {
        boolean isUserLogin = UCManagerUtil.isUserLogin();
        if (!isUserLogin) {
            showUcLogin();
        }
        return isUserLogin;
    }

    /**
     * 显示登录提示框
     *
     * @param fragmentManager fragmentManager
     */
    public static void showLoginDialog(FragmentManager fragmentManager) {
        showLoginDialog(fragmentManager, null);
    }

    /**
     * The dialog is built lazily inside the builder and shown under CommonConfirmDlg.TAG, which
     * lets safeShowDialogFragment decide whether to show it at all. The caller's listener is
     * optional and may be null.
     */
    public static void showLoginDialog(FragmentManager fragmentManager, final CommonConfirmDlg.OnBtnClickListener l) {
        ExerciseViewUtil.safeShowDialogFragment(fragmentManager, new ExerciseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg(l);
            }
        }, CommonConfirmDlg.TAG);
    }

    private static CommonConfirmDlg getLoginConfirmDlg(final CommonConfirmDlg.OnBtnClickListener l) {
        final CommonConfirmDlg dlg = new CommonConfirmDlg();
        dlg.setTitle(R.string.ele_exercise_login_validate_title);
        dlg.setContent(R.string.ele_exercise_login_use_alert);
        dlg.setRightBtn(R.string.ele_exercise_login_validate_right_text);
        // Wraps the caller's listener so the dialog handles itself first. Left and right clicks
        // dismiss it before forwarding, and the right click also opens login. The single-button
        // callback only forwards and does not dismiss.
        dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
                if (l != null) {
                    l.OnSingleClickListener();
                }
            }

            @Override
            public void OnLeftClickListener() {
                dlg.dismiss();
                if (l != null) {
                    l.OnLeftClickListener();
                }
            }

            @Override
            public void OnRightClickListener() {
                dlg.dismiss();
                showUcLogin();
                if (l != null) {
                    l.OnRightClickListener();
                }
            }
        });

        return dlg;
    }

    private static CommonConfirmDlg getLoginConfirmDlg() {
        return getLoginConfirmDlg(null);
    }

    private static void showUcLogin() {
        // Opens the user-center login page with guest mode switched off, so the user must sign in
        // with a real account.
        String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
        ExerciseGopageUtil.goPage(AppContextUtils.getContext(), url);
    }
}
