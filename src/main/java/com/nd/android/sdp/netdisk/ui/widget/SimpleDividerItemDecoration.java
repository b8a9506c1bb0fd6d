/*
 * Draws a thin horizontal line under each visible RecyclerView child. The constructor resolves the
 * divider drawable once, using the themed getDrawable overload above Lollipop. onDrawOver reuses
 * that drawable on every frame, so the line is painted above the item contents.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 垂直方向 RcyView 分割线
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = SimpleDividerItemDecoration.class.getSimpleName();

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        // The test is strictly greater than LOLLIPOP, so API 21 itself takes the older overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mDivider = context.getResources().getDrawable(R.drawable.netdisk_file_list_divider, context.getTheme());
        } else {
            mDivider = context.getResources().getDrawable(R.drawable.netdisk_file_list_divider);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so off-screen items get no divider.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child, after its bottom margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            // The bounds are one pixel tall from top, so the line is 1px regardless of the
            // drawable's intrinsic height.
            mDivider.setBounds(left, top, right, top + 1);
            mDivider.draw(c);
        }
    }
}
