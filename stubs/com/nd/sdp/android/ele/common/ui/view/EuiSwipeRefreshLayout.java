// Stand-in for the ele common UI library's EuiSwipeRefreshLayout (outside code): the support
// library's pull-to-refresh layout under the library's name.
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {

    public EuiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
