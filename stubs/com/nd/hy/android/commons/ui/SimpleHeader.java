// Stand-in for the hy commons library's SimpleHeader (outside code): a title bar with a back button
// on the left, a centred title and an optional right button, built in code.
package com.nd.hy.android.commons.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SimpleHeader extends RelativeLayout {
    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        leftView = newSideView(context, pad);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        centerView.setSingleLine(true);
        rightView = newSideView(context, pad);

        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, left);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerView, center);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, right);
    }

    private static TextView newSideView(Context context, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setVisibility(GONE);
        return view;
    }

    /** Shows the back button with {@code iconRes}; pressing it finishes {@code activity}. */
    public void bindBackAction(final Activity activity, int iconRes) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftView.setVisibility(VISIBLE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setCenterText(int textRes) {
        centerView.setText(textRes);
    }

    public void setCenterText(CharSequence text) {
        centerView.setText(text);
    }

    public TextView getCenterView() {
        return centerView;
    }

    /** Shows the right button (icon and/or text); it is hidden when neither is given. */
    public void bindRightView(int iconRes, CharSequence text, OnClickListener listener) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(iconRes == 0 && (text == null || text.length() == 0) ? GONE : VISIBLE);
    }
}
