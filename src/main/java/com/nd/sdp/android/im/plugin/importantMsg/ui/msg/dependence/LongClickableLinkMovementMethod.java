package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.dependence;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Moves through and clicks a text's links; a link held down for the long-press time goes to the
 * long-click listener instead (when there is one) and is not clicked.
 */
public class LongClickableLinkMovementMethod extends LinkMovementMethod {
    private final View.OnLongClickListener mLongClickListener;
    /**
     * Time of the last ACTION_DOWN; the UP is measured against it.
     */
    private long mDownTime;

    public LongClickableLinkMovementMethod(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // The down still goes to super, so the link gets its pressed selection.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = event.getEventTime();
        } else if (action == MotionEvent.ACTION_UP && mLongClickListener != null
                && event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout()
                && hasLinkAt(widget, buffer, event)) {
            // A long press returns here without calling super, so the link's onClick does not also
            // run. With a 500 ms timeout, a down at 1000 and an up at 1600 counts as a long press.
            return mLongClickListener.onLongClick(widget);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private boolean hasLinkAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch point in layout coordinates: x 120 with left padding 16 and scroll 0 gives 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // There is no layout before the first measure, so the touch counts as missing any link.
        if (layout == null) {
            return false;
        }
        // A touch past a line's end maps to that line's last character.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
