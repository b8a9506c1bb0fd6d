/*
 * Stand-in for the emotion library's EmotionView (outside code): the emotion panel under an input
 * box. The stand-in holds no emotion art; it is an empty panel bound to its edit text.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

public class EmotionView extends FrameLayout {
    private IEmotionEventV2 mListener;
    private EditText mEditText;
    private int mColumns;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int columns, IEmotionEventV2 listener, EditText editText) {
        mColumns = columns;
        mListener = listener;
        mEditText = editText;
    }

    public EditText getEditText() {
        return mEditText;
    }
}
