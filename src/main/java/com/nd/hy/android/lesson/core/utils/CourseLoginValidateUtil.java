package com.nd.hy.android.lesson.core.utils;

import android.support.v4.app.FragmentManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * The sign-in check of the study actions: a user not signed in is asked to sign in (the sign-in
 * page of the UC component opens from the dialog).
 */
public class CourseLoginValidateUtil {

    /**
     * The UC component's sign-in page, opened by the dialog's right button.
     */
    static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    /**
     * With safeShowDialogFragment, this tag keeps at most one sign-in dialog. A second call while
     * one shows does nothing.
     */
    private static final String TAG = "CourseLoginDialog";

    /** True for a signed-in user; else the sign-in dialog shows. */
    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        // False even when the dialog could not show (null manager, saved state, already shown).
        // Callers learn only that the user is not signed in.
        showLoginDialog(fragmentManager);
        return false;
    }

    public static void showLoginDialog(FragmentManager fragmentManager) {
        showLoginDialog(fragmentManager, null);
    }

    /** The sign-in dialog; "sign in" opens the sign-in page, the other clicks go to the listener. */
    public static void showLoginDialog(final FragmentManager fragmentManager, final CommonConfirmDlg.OnBtnClickListener listener) {
        // The builder runs only when the dialog will actually show.
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                final CommonConfirmDlg dlg = new CommonConfirmDlg();
                dlg.setTitle(R.string.ele_lesson_alert);
                dlg.setContent(R.string.e_lesson_core_unlogin);
                dlg.setLeftBtn(R.string.e_lesson_core_cancel);
                dlg.setRightBtn(R.string.e_lesson_core_login);
                dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnSingleClickListener() {
                        if (listener != null) {
                            listener.OnSingleClickListener();
                        }
                    }

                    @Override
                    public void OnLeftClickListener() {
                        if (listener != null) {
                            listener.OnLeftClickListener();
                        }
                    }

                    @Override
                    public void OnRightClickListener() {
                        // The sign-in page opens before the listener runs. Once the dialog has no
                        // activity, goPage gets null and opens nothing.
                        ELessonGoPageUtil.goPage(dlg.getActivity(), LOGIN_PAGE);
                        if (listener != null) {
                            listener.OnRightClickListener();
                        }
                    }
                });
                return dlg;
            }
        }, TAG);
    }
}
