package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

/**
 * Stand-in for the IM emotion library's EmotionAppcompatEditText, which is outside code: an edit
 * text that shows emotion codes as pictures while the user types.
 */
public class EmotionAppcompatEditText extends AppCompatEditText {

    public EmotionAppcompatEditText(Context context) {
        super(context);
        init();
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        EmotionManager.getInstance().initData(getContext());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = (int) getTextSize();
                EmotionManager.getInstance().decode(s, size, size);
            }
        });
    }
}
