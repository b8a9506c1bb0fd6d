/*
 * Stand-in for the box-parser library's BoxView (outside code): a full-width box on a card.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

public class BoxView extends CardView {
    private final LinearLayout content;
    private float boxWeightSum = 6f;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        addView(content);
    }

    public void loadBoxData(String data, Config config) throws ParseException {
        boxWeightSum = BoxRenderer.render(content, data, config);
    }

    public float getBoxWeightSum() {
        return boxWeightSum;
    }
}
