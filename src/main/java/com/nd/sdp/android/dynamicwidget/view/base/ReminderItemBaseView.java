package com.nd.sdp.android.dynamicwidget.view.base;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.contentwidget.interfacer.IContentViewItemClickListener;
import com.nd.android.contentwidget.interfacer.IContentViewItemDefaultClickListener;

/**
 * Base of every reminder row view: inflates the subclass's layout into itself, then lets the
 * subclass find its views (init) and handle clicks.
 */
public abstract class ReminderItemBaseView extends LinearLayout implements View.OnClickListener {

    /** Outside click handler; when set it replaces the default handling. */
    protected IContentViewItemClickListener mListener;
    /** Told before/after the view's own default click handling. */
    protected IContentViewItemDefaultClickListener mDefaultListener;

    public ReminderItemBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Runs before the subclass's constructor body, so getlayoutId and init must not depend on
        // fields the subclass sets there.
        int layoutId = getlayoutId();
        // 0 means no layout is inflated; init still runs.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        init();
    }

    protected abstract void init();

    protected abstract int getlayoutId();

    public void setOnItemClickListener(IContentViewItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemDefaultClickListener(IContentViewItemDefaultClickListener listener) {
        mDefaultListener = listener;
    }

    /** Sets this row's background from a colour resource. */
    public void setBackground(@ColorRes int colorRes) {
        // Takes a colour resource id, not a colour value.
        setBackgroundResource(colorRes);
    }
}
