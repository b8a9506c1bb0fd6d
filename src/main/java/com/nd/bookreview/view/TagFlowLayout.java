package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FlowLayout whose children come from a TagAdapter; each tag view is wrapped in its own
 * FrameLayout (so child i of this layout holds the adapter's view i as its first child).
 */
public class TagFlowLayout extends FlowLayout {


    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // This also clears FlowLayout's render limit. A null adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout wrapper = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp != null) {
                wrapper.setLayoutParams(new MarginLayoutParams(lp.width, lp.height));
            }
            // The tag always wraps its content inside its wrapper.
            wrapper.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each wrapper is added with wrap_content margin params, which is what FlowLayout
            // measures it by.
            addView(wrapper, new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
