package com.nd.hy.android.course.widget.dialog;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The course pages' confirm dialog (cancel / confirm): the lesson part's one.
 */
public class CommonConfirmDlg extends com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg {

    /**
     * The fragment tag that this dialog is shown and found by.
     */
    public static final String TAG = "CourseCommonConfirmDlg";

    public CommonConfirmDlg() {
        // Left button cancels, right button confirms.
        setLeftBtn(R.string.ele_course_cancel);
        setRightBtn(R.string.ele_course_confirm);
    }
}
