package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small label that tells whether a recommended book was read.
 */
public class ReadStatusView extends TextView {

    /** Read state of a list item. */
    public enum READSTATUS {
        /**
         * Only two states exist. The view keeps no status field of its own.
         */
        READ, UNREAD
    }

    public ReadStatusView(Context context) {
        super(context);
    }

    public ReadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
