package com.nd.bookreview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of a reading report: the user's avatar area, three counters side by side (books
 * recommended, praises received, reviews published) with divider lines between them, and the
 * review detail area. Each part can be shown or hidden.
 */
public class BookReviewReportDetail extends LinearLayout {

    private final LinearLayout mAvatarLayout;
    private final LinearLayout mCounterLayout;
    private final LinearLayout mRecommendLayout;
    private final LinearLayout mPraiseLayout;
    private final LinearLayout mPublishLayout;
    private final TextView mRecommendNum;
    private final TextView mPraiseNum;
    private final TextView mPublishNum;
    private final View mFirstLine;
    private final View mSecLine;
    private final LinearLayout mReviewDetail;

    public BookReviewReportDetail(Context context) {
        this(context, null);
    }

    public BookReviewReportDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are stacked in order: avatar area, counter row, review detail.
        setOrientation(VERTICAL);
        // The avatar area and the review detail are empty containers; nothing in this class fills
        // them.
        mAvatarLayout = new LinearLayout(context);
        addView(mAvatarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCounterLayout = new LinearLayout(context);
        mCounterLayout.setOrientation(HORIZONTAL);
        addView(mCounterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecommendNum = counterText(context);
        mPraiseNum = counterText(context);
        mPublishNum = counterText(context);
        mRecommendLayout = counter(context, mRecommendNum, "Books recommended");
        // Made and added in row order: mSecLine sits between recommend and praise, and mFirstLine
        // sits between praise and publish.
        mSecLine = line(context);
        mPraiseLayout = counter(context, mPraiseNum, "Praises received");
        mFirstLine = line(context);
        mPublishLayout = counter(context, mPublishNum, "Reviews published");
        // Width 0 with weight 1 shares the row equally among the visible counters; a counter set
        // to GONE gives its space to the others.
        mCounterLayout.addView(mRecommendLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // A divider 1 dp wide and as tall as the counter row.
        mCounterLayout.addView(mSecLine, new LayoutParams(dp(1), LayoutParams.MATCH_PARENT));
        mCounterLayout.addView(mPraiseLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCounterLayout.addView(mFirstLine, new LayoutParams(dp(1), LayoutParams.MATCH_PARENT));
        mCounterLayout.addView(mPublishLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mReviewDetail = new LinearLayout(context);
        addView(mReviewDetail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        // The cast rounds down: 8 dp is 16 px at density 2.0 and 12 px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView counterText(Context context) {
        TextView tv = new TextView(context);
        // Given in sp, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setGravity(Gravity.CENTER);
        // Each counter shows "0" until its number is set.
        tv.setText("0");
        return tv;
    }

    private LinearLayout counter(Context context, TextView num, String label) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, dp(8), 0, dp(8));
        box.addView(num);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        box.addView(labelView);
        return box;
    }

    private View line(Context context) {
        View v = new View(context);
        v.setBackgroundColor(Color.LTGRAY);
        // Lines start hidden. A line shown while one of its neighbouring counters is GONE ends up
        // at the edge of the row.
        v.setVisibility(GONE);
        return v;
    }

    public void setAvarLayoutVisible(int visibility) { mAvatarLayout.setVisibility(visibility); }
    public void setReviewDetailVisible(int visibility) { mReviewDetail.setVisibility(visibility); }
    public void setRecommendLayoutVisible(int visibility) { mRecommendLayout.setVisibility(visibility); }
    public void setReviewPraiseLayoutVisible(int visibility) { mPraiseLayout.setVisibility(visibility); }
    public void setPublishReviewLayoutVisible(int visibility) { mPublishLayout.setVisibility(visibility); }
    /** The line between the praise and the publish counters. */
    public void setFirstLineVisible(int visibility) { mFirstLine.setVisibility(visibility); }
    /** The line between the recommend and the praise counters. */
    public void setSecLineVisible(int visibility) { mSecLine.setVisibility(visibility); }
    public void setRecommendNum(String num) { mRecommendNum.setText(num); }
    public void setReviewPraiseNum(String num) { mPraiseNum.setText(num); }
    public void setPublishReviewNum(String num) { mPublishNum.setText(num); }
}
