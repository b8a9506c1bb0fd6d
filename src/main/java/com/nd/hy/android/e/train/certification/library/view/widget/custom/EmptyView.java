package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The "nothing here" state: a picture and two lines of text.
 */
public class EmptyView extends LinearLayout {

    private final ImageView mIvImage;
    private final TextView mTvHint;
    private final TextView mTvHint2;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvImage = new ImageView(context);
        mTvHint = new TextView(context);
        // The first line defaults to the generic empty text and the second starts blank; pages
        // change both through the getters.
        mTvHint.setText(R.string.ele_etc_empty_data);
        mTvHint2 = new TextView(context);
        addView(mIvImage);
        addView(mTvHint);
        addView(mTvHint2);
    }

    /**
     * No picture is shown until this is called.
     */
    public void setDefaultImage(int resourceId) {
        mIvImage.setImageResource(resourceId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }
}
