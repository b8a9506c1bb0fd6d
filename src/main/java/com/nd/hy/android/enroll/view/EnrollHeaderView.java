package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The title bar of the enrolment pages: a back button, the title and an optional right action
 * (an icon with its text).
 */
public class EnrollHeaderView extends RelativeLayout {
    private final ImageButton mBack;
    private final TextView mTitle;
    private final TextView mRight;

    public EnrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.e_enroll_view_header, this, true);
        mBack = (ImageButton) findViewById(R.id.e_enroll_header_back);
        mTitle = (TextView) findViewById(R.id.e_enroll_header_title);
        mRight = (TextView) findViewById(R.id.e_enroll_header_right);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        // Without a listener, the right action shows but does nothing when tapped.
        mRight.setOnClickListener(listener);
    }

    /** Shows the right action with its icon and text. */
    public void setRightRes(int drawableRes, String text) {
        // Icon on the left of the text; 0 leaves the other sides without a drawable.
        mRight.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mRight.setText(text);
        // Setting the icon and text also shows the action; hide it with setRightVisibility.
        mRight.setVisibility(View.VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }
}
