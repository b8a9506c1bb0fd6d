package com.nd.sdp.android.common.ui.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps content (its child views, e.g. a list): shows either the content or an "empty" notice.
 */
public class NDEmptyView extends FrameLayout {
    private final TextView emptyText;
    private boolean empty;

    public NDEmptyView(Context context) {
        this(context, null);
    }

    public NDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("No result");
        emptyText.setVisibility(GONE);
        // Added in the constructor, so it comes before any child views added from a layout.
        addView(emptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showEmpty() {
        empty = true;
        setContentVisible(false);
        emptyText.setVisibility(VISIBLE);
    }

    public void showContent() {
        empty = false;
        setContentVisible(true);
        emptyText.setVisibility(GONE);
    }

    /**
     * Skips emptyText so it is toggled alone; children added later change only on the next
     * showEmpty or showContent call.
     */
    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != emptyText) {
                getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
