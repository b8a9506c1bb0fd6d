/*
 * A square TextView that shows the current banner page as a one-based position over the page
 * count, such as "3/5". Construction resolves the text color, text size, minimum size, centering
 * and a default background once, through init. Some of these values come from a skin theme and
 * others from the view's own theme. The banner calls initIndicator to store the page count, then
 * calls onPageSelected on each selection, which rewrites the text from that stored count; scroll
 * callbacks are ignored.
 */
package com.nd.sdp.android.common.ui.banner.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

import unnamed.R$styleable;

/**
 * 数字指示器
 */

public class NumberIndicatorView extends TextView implements NdBannerLayout.NdBannerIndicatorView {

    /**
     * Page count set by initIndicator and used as the denominator in the label; it stays 0 until
     * then, so a selection before initIndicator shows "1/0".
     */
    private int mCount;

    /**
     * Constructors without a SkinContext build one from the system skin through
     * SkinContextFactory, and every chain ends in a constructor that calls init after the
     * superclass constructor.
     */
    public NumberIndicatorView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NumberIndicatorView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, 0);
    }

    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, 0);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(skinContext, attrs, defStyleAttr);
    }

    /**
     * The defStyleRes value reaches only the superclass; init still reads attributes with a style
     * resource of 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(skinContext, attrs, defStyleAttr);
    }

    /**
     * Reads styling from two TypedArrays: one from the view's own theme using the
     * NumberIndicatorView styleable, and one from the skin theme using attribute ids the skin
     * context converts. Both are recycled once their values have been read.
     */
    void init(SkinContext skinContext, AttributeSet attrs, int defStyle) {
        int[] indicatorAttrs = new int[] {
                skinContext.convertResourceId(R.attr.bannerTextSize),
                skinContext.convertResourceId(R.attr.bannerTextColor)
        };

        TypedArray originalArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R$styleable.NdBannerLayout_NumberIndicatorView, defStyle, 0);
        TypedArray array = skinContext.getTheme().obtainStyledAttributes(attrs, indicatorAttrs, defStyle, 0);

        // A nonzero converted color attribute means the skin maps it, so the color comes from the
        // skin array; otherwise it comes from the own-theme array. In both branches a missing
        // color list falls back to the bannerNumberIndicatorTextColor resource.
        if (indicatorAttrs[1] != 0) {
            ColorStateList colorList = array.getColorStateList(1);
            if (colorList != null) {
                setTextColor(colorList);
            } else {
                setTextColor(ResourcesCompat.getColor(getResources(), R.color.bannerNumberIndicatorTextColor, null));
            }
        } else {
            ColorStateList colorList = originalArray.getColorStateList(1);
            if (colorList != null) {
                setTextColor(colorList);
            } else {
                setTextColor(ResourcesCompat.getColor(getResources(), R.color.bannerNumberIndicatorTextColor, null));
            }
        }

        // Text size is read only from the own-theme array, defaulting to the
        // bannerNumberIndicatorTextSize dimension. It is applied in raw pixels because
        // getDimension already returns pixels.
        float textSize = originalArray.getDimension(0, getContext().getResources()
                .getDimensionPixelSize(R.dimen.bannerNumberIndicatorTextSize));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        originalArray.recycle();
        array.recycle();

        // One dimension serves as both minimum width and minimum height, so a short label still
        // yields a box at least that large.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.bannerNumberIndicatorSize);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setGravity(Gravity.CENTER);

        // A background supplied by attributes or a style is kept; only an unset background gets
        // the default drawable.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.common_ui_banner_indicator_number_background);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view to its larger measured side: 40 by 24 pixels becomes 40 by 40, whatever
        // limit the parent's spec set.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    public void initIndicator(int count) {
        mCount = count;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so position 2 with a count of 5 shows "3/5"; the default
        // locale controls how the digits are formatted.
        setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
