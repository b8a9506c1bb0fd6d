package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five tappable stars; tapping the n-th star sets the rating to n and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private float mRating;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star captures its own 1-based value, so tapping the n-th star sets rating n.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            star.setGravity(Gravity.CENTER);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                    // Only taps notify the listener. Calling setRating from code is silent.
                    if (mListener != null) {
                        mListener.onRatingChange(mRating);
                    }
                }
            });
            addView(star);
        }
        // Starts with every star grey.
        setRating(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        // The rating is clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        // Star i is lit while i < rating, so a fraction lights the next star: 2.5 lights three.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? Color.parseColor("#ffb400") : Color.parseColor("#dddddd"));
        }
    }
}
