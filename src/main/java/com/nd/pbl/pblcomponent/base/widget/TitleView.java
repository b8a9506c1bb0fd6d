package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** A page's title bar; its children (such as the right button) are declared in the layout. */
public class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null when no child has the id.
     */
    public View getView(int id) {
        return findViewById(id);
    }

    public void bindOnClick(int id, OnClickListener listener) {
        View view = findViewById(id);
        // An id missing from the layout is skipped, so a title bar without that button still
        // works.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
