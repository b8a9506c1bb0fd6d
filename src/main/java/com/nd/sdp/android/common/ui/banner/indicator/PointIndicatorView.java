/*
 * A row of ImageView dots, one per banner page, in which the dot for the current page is marked
 * selected. init resolves the dot drawable, size and margin once. It also records whether the
 * drawable comes from the skin or from the app's own resources, which decides how each dot's
 * drawable is loaded later. initIndicator rebuilds the children for a given count and selects the
 * first one. onPageSelected then toggles the selected state across those children, so it relies on
 * initIndicator having run first; scroll callbacks are ignored.
 */
package com.nd.sdp.android.common.ui.banner.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

/**
 * 点状指示器
 */

public class PointIndicatorView extends LinearLayout implements NdBannerLayout.NdBannerIndicatorView {

    /**
     * Number of dots created by the last initIndicator call; onPageSelected iterates over exactly
     * this many children.
     */
    private int mCount;
    private int mIndicatorSize;
    private int mIndicatorMargin;
    private int mIndicatorResId;
    /**
     * True when mIndicatorResId came from the view's own theme and is loaded through getResources;
     * false when it came from the skin theme and is loaded through mSkinContext.
     */
    private boolean mOriginalResId;
    /**
     * Kept so that initIndicator can load skin drawables after construction has finished.
     */
    private SkinContext mSkinContext;

    /**
     * Constructors without a SkinContext create one from the system skin, and every chain ends by
     * calling init after the superclass constructor.
     */
    public PointIndicatorView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PointIndicatorView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public PointIndicatorView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, 0);
    }

    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, 0);
    }

    public PointIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, skinContext, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PointIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * defStyleRes is passed only to the superclass; init reads attributes with a style resource of
     * 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, skinContext, attrs, defStyleAttr);
    }

    void init(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        mSkinContext = skinContext;
        int[] indicatorAttrs = new int[] {
                skinContext.convertResourceId(R.attr.bannerIndicatorResId),
                skinContext.convertResourceId(R.attr.bannerIndicatorSize),
                skinContext.convertResourceId(R.attr.bannerIndicatorMargin)
        };

        TypedArray originalArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R$styleable.NdBannerLayout_PointIndicatorView, defStyle, 0);
        TypedArray array = skinContext.getTheme().obtainStyledAttributes(attrs, indicatorAttrs, defStyle, 0);

        // A nonzero converted attribute id means the skin defines the drawable attribute. Either
        // branch defaults to common_ui_banner_indicator_point when the attribute is unset.
        if (indicatorAttrs[0] != 0) {
            mIndicatorResId = array.getResourceId(0, R.drawable.common_ui_banner_indicator_point);
            mOriginalResId = false;
        } else {
            mIndicatorResId = originalArray.getResourceId(0, R.drawable.common_ui_banner_indicator_point);
            mOriginalResId = true;
        }

        // Size and margin are read only from the own-theme array, with dimension resources as
        // defaults, and both are whole pixels.
        mIndicatorSize = originalArray.getDimensionPixelSize(1, getResources()
                .getDimensionPixelSize(R.dimen.bannerPointIndicatorSize));
        mIndicatorMargin = originalArray.getDimensionPixelSize(2, getResources()
                .getDimensionPixelSize(R.dimen.bannerPointIndicatorMargin));
        originalArray.recycle();
        array.recycle();

        // Padding on all four sides uses the default margin dimension, not the resolved
        // mIndicatorMargin.
        int padding = getResources().getDimensionPixelSize(R.dimen.bannerPointIndicatorMargin);

        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void initIndicator(int count) {
        // Old dots are cleared first, so repeated calls replace the row rather than append to it;
        // a count of 0 leaves the layout empty.
        removeAllViews();

        for (int i = 0; i < count; ++i) {
            ImageView child = new ImageView(getContext());
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot takes its size plus twice the margin along the row: size 8 and margin 4
            // give 16 pixels per dot, or 48 pixels for three dots, before padding.
            LayoutParams params = new LayoutParams(mIndicatorSize, mIndicatorSize);
            params.leftMargin = mIndicatorMargin;
            params.rightMargin = mIndicatorMargin;
            // Each child gets its own drawable instance, loaded from app resources or from the
            // skin according to mOriginalResId.
            child.setImageDrawable(
                    mOriginalResId ? getResources().getDrawable(mIndicatorResId) : mSkinContext.getDrawable(mIndicatorResId));
            // The first dot starts selected, so it shows as current before any onPageSelected
            // call.
            if (i == 0) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
            addView(child, params);
        }

        mCount = count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects only the child at position and clears the rest; a position outside 0 to mCount-1
        // leaves every dot unselected.
        for (int i = 0; i < mCount; ++i) {
            View child = getChildAt(i);
            if (i == position) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }
}
