package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel view library's FlowerLoopView, which is outside code: holds LoopView, a
 * picker of one text item among a list. This stand-in shows the selected item as text; a tap
 * selects the next item (wrapping only when looping is on).
 */
public class FlowerLoopView {

    public static class LoopView extends TextView implements View.OnClickListener {

        /** Lets the host adjust the paint of each visible item (e.g. fade the outer ones). */
        public interface LoopViewCoordination {
            void setItemsAlpha(int itemPos, Paint paintOuterText);
        }

        private final List<String> mItems = new ArrayList<>();
        private int mSelected;
        private boolean mLoop = true;
        private int mItemsVisible = 1;
        private float mScale = 1.0f;
        private LoopViewCoordination mCoordination;

        public LoopView(Context context) {
            this(context, null);
        }

        public LoopView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setGravity(Gravity.CENTER);
            setOnClickListener(this);
        }

        public void initScale(float scale) {
            mScale = scale;
        }

        public void setTextColor(Context context, int selectedColorRes, int outerColorRes, int lineColorRes) {
            setTextColor(context.getResources().getColor(selectedColorRes));
        }

        public void setTextSize(Context context, int dimenRes) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenRes) * mScale);
        }

        public void setCoordination(LoopViewCoordination coordination) {
            mCoordination = coordination;
        }

        public void setItemsVisible(int count) {
            mItemsVisible = count;
        }

        public void setNotLoop() {
            mLoop = false;
        }

        public void setItems(List<String> items) {
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            setInitPosition(0);
        }

        public void setInitPosition(int position) {
            mSelected = mItems.isEmpty() ? 0 : Math.max(0, Math.min(position, mItems.size() - 1));
            show();
        }

        public int getSelectedItem() {
            return mSelected;
        }

        @Override
        public void onClick(View v) {
            if (mItems.isEmpty()) {
                return;
            }
            if (mSelected + 1 < mItems.size()) {
                mSelected++;
            } else if (mLoop) {
                mSelected = 0;
            }
            show();
        }

        private void show() {
            if (mCoordination != null) {
                mCoordination.setItemsAlpha(mItemsVisible / 2, getPaint());
            }
            setText(mItems.isEmpty() ? "" : mItems.get(mSelected));
        }
    }
}
