package com.nd.im.module_tm.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.android.todoui.view.widget.TDLProgressPieView;

/**
 * The pie that shows a message file's download progress; the same round pie as the to-do list's
 * TDLProgressPieView (setViewSize, setProgress, getMax).
 */
public class TmProgressPieView extends TDLProgressPieView {

    public TmProgressPieView(Context context) {
        super(context);
    }

    public TmProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmProgressPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
