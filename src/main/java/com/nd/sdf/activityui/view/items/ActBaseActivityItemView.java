package com.nd.sdf.activityui.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/** One row of an activity list; clicks and deletes go to the listener the adapter sets. */
public abstract class ActBaseActivityItemView extends FrameLayout {
    /**
     * Null until the adapter sets it, so subclasses must check it before use.
     */
    protected OnActivityItemClickListener mListener;

    public ActBaseActivityItemView(Context context) {
        super(context);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnActivityItemClickListener(OnActivityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * position is the row index; showDelete says whether the delete control is shown.
     */
    public abstract void setData(ActivityModule actModule, int position, boolean showDelete);

    /**
     * Called when the row is dropped, so subclasses can release what they hold.
     */
    public abstract void destroy();
}
