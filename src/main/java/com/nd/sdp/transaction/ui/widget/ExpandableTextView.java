package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown on at most a few lines, with a toggle below it to show all of it or fold it again
 * (the toggle shows only when the text is longer than that).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private final TextView mTvContent;
    private final TextView mTvToggle;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        mTvContent.setMaxLines(COLLAPSED_LINES);
        addView(mTvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTvToggle = new TextView(context);
        mTvToggle.setTextColor(Color.parseColor("#38adff"));
        mTvToggle.setText("\u25BC");
        mTvToggle.setVisibility(GONE);
        mTvToggle.setOnClickListener(this);
        addView(mTvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // New text always starts folded with the three-line limit, whatever the previous state
        // was.
        mExpanded = false;
        mTvContent.setMaxLines(COLLAPSED_LINES);
        mTvContent.setText(text);
        // This is posted so the check runs after the new text has been laid out. Before that,
        // getLineCount and getLayout still describe the old text or are null.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                // The toggle shows when the text needs more than three lines, or when the last
                // line is ellipsized.
                mTvToggle.setVisibility(mTvContent.getLineCount() > COLLAPSED_LINES
                        || (mTvContent.getLayout() != null && mTvContent.getLayout().getEllipsisCount(mTvContent.getLineCount() - 1) > 0)
                        ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE removes the line limit while expanded.
        mTvContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mTvToggle.setText(mExpanded ? "\u25B2" : "\u25BC");
    }
}
