package com.nd.bookreview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The bottom bar of the picture viewer while editing a review: shows "position / total" and a
 * delete button that asks the Callback to remove the current picture.
 */
public class EdidPictureBar extends RelativeLayout {

    /** Asked to delete the picture at currentPos. */
    public interface Callback {
        /**
         * The bar itself is passed so the callback can call afterDelItem once the picture is gone.
         */
        void onDelItem(int currentPos, EdidPictureBar actionBar);
    }

    private final TextView mIndexText;
    private final Button mDeleteButton;
    private Callback mCallback;
    private int mTotal;
    private int mCurrent;

    /**
     * The owner must add this to the ViewPager. Without it mCurrent changes only through
     * afterDelItem.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            updateIndex();
        }
    };

    public EdidPictureBar(Context context) {
        this(context, null);
    }

    public EdidPictureBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        mIndexText = new TextView(context);
        mIndexText.setTextColor(Color.WHITE);
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpText.addRule(CENTER_IN_PARENT);
        addView(mIndexText, lpText);
        mDeleteButton = new Button(context);
        // The label is the platform's own "cut" string.
        mDeleteButton.setText(android.R.string.cut);
        mDeleteButton.setGravity(Gravity.CENTER);
        LayoutParams lpButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpButton.addRule(ALIGN_PARENT_RIGHT);
        lpButton.addRule(CENTER_VERTICAL);
        addView(mDeleteButton, lpButton);
        mDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no delete request with no callback or no pictures.
                if (mCallback != null && mTotal > 0) {
                    mCallback.onDelItem(mCurrent, EdidPictureBar.this);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setTotal(int total) {
        mTotal = total;
        updateIndex();
    }

    /** After a deletion: one picture less, now showing currentPos. */
    public void afterDelItem(int currentPos) {
        // The count never goes below zero, even after extra calls.
        mTotal = Math.max(0, mTotal - 1);
        mCurrent = currentPos;
        updateIndex();
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    private void updateIndex() {
        // The shown position is 1-based and clamped to the last picture: mCurrent 5 with mTotal 3
        // shows "3/3". With no pictures the text is empty.
        mIndexText.setText(mTotal == 0 ? "" : (Math.min(mCurrent, mTotal - 1) + 1) + "/" + mTotal);
    }
}
