/*
 * Stand-in for the box-parser library's BoxContent (outside code): a box drawn inside a chat
 * bubble.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

public class BoxContent extends LinearLayout {
    private float boxWeightSum = 6f;

    public BoxContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Draws the box; alignment is the bubble's side ("left"/"right"). */
    public void loadBoxData(String content, Config config, String alignment) throws ParseException {
        boxWeightSum = BoxRenderer.render(this, content, config);
    }

    public float getBoxWeightSum() {
        return boxWeightSum;
    }
}
