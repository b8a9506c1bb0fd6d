package com.nd.ele.exercise.view.widget;

import com.nd.app.factory.ap1538287635133.R;

/** The exercise pages' confirm dialog (cancel and the button set): the lesson pages' one. */
public class CommonConfirmDlg extends com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg {

    /**
     * This is the tag under which the dialog is added to or found in a fragment manager.
     */
    public static final String TAG = "EleExerciseCommonConfirmDlg";

    public CommonConfirmDlg() {
        // The constructor sets the left button's text to the cancel string.
        setLeftBtn(R.string.ele_exercise_cancel);
    }
}
