/*
 * Lays out RecyclerView children like a standard LinearLayoutManager, but catches any
 * IndexOutOfBoundsException thrown during layout and logs it, so the failed pass does not crash
 * the app. The constructors only pass their arguments on to LinearLayoutManager.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class PatchLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "PatchedLinearLayoutMgr";

    public PatchLinearLayoutManager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PatchLinearLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, the layout pass ends early and is logged under TAG, and
        // nothing else is done to recover.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            Log.e(TAG, "onLayoutChildren: ", ex);
        }
    }
}
