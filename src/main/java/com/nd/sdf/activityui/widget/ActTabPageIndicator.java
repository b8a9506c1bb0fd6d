/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager. notifyDataSetChanged rebuilds
 * the row from the adapter's page titles and puts a 1dp divider view between neighbouring tabs, so
 * tab i always sits at child index 2i. Page changes reach onPageSelected, which calls
 * setCurrentItem to mark the matching tab selected and post a Runnable that smooth-scrolls it to
 * the centre. A tab click only moves the pager, and the highlight follows through that same
 * listener path. onMeasure derives a per-tab width that each TabView then forces on itself.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.UIHelper;

import unnamed.R$styleable;

/**
 * tab layout
 */
public class ActTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The number of tabs that share the width once there are at least three. It can be changed
     * with setMaxTabNum.
     */
    private static final int DEFAULT_MAX_TAB_NUM = 3;
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Holds tabs and dividers alternately, so any index taken from it has to skip the dividers.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The pending centring scroll. It is kept until it runs so it can be cancelled on detach and
     * posted again on attach.
     */
    private Runnable mTabSelector;
    /**
     * Set by onMeasure and read by every TabView.onMeasure. A value of -1 means tabs keep their
     * own measured width.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;
    private int mMaxTabNum = DEFAULT_MAX_TAB_NUM;

    private TextViewStyle mStyle;

    public ActTabPageIndicator(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        mStyle = new TextViewStyle();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.ViewPagerIndicator, 0, 0);
        mStyle.paddingLeft = typedArray.getDimensionPixelSize(1, 0);
        mStyle.paddingRight = typedArray.getDimensionPixelSize(2, 0);
        mStyle.paddingTop = typedArray.getDimensionPixelSize(3, 0);
        mStyle.paddingBottom = typedArray.getDimensionPixelSize(4, 0);
        mStyle.bg = typedArray.getResourceId(0, 0);
        mStyle.textAppearance = typedArray.getResourceId(5, 0);
        typedArray.recycle();

        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // The child count includes dividers. Two or more children means at least two tabs; more
        // than three means at least three tabs plus their dividers.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 3) {
                // Example: with an exact width of 1080px, 1dp equal to 3px and mMaxTabNum 3, each
                // tab gets (1080 - 3*2)/3 = 358px, leaving room for the two dividers.
                mMaxTabWidth = (MeasureSpec.getSize(widthMeasureSpec) - UIHelper.dip2px(getContext(), 1)
                        * (mMaxTabNum - 1)) / mMaxTabNum;
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            // With a single tab or an UNSPECIFIED width, no fixed tab width is forced.
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // The new width changes where the centred tab should sit, so the current tab is selected
        // again and re-centred.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    /**
     * Takes effect on the next measure pass. The value is used as a divisor once there are more
     * than three children, so it must be positive.
     */
    public void setMaxTabNum(int maxTabNum) {
        mMaxTabNum = maxTabNum;
    }

    /**
     * Expects a child index, meaning a tab's position times two, not a page index.
     */
    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Example: a tab at left 720 with width 358 inside a 1080px view scrolls to 720 -
                // (1080-358)/2 = 359, which centres it.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running so that onAttachedToWindow does not post a scroll that has
                // already happened.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The Runnable is kept here, so a later attach posts it again and the centring still
        // happens.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(int index, CharSequence text) {
        final TabView tabView = new TabView(getContext(), mStyle);
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                TabView tabView = (TabView) v;
                int newSelected = tabView.getIndex();
                // Only the pager is moved here. The tab highlight changes when the pager reports
                // the new page back through onPageSelected.
                mViewPager.setCurrentItem(newSelected);
            }
        });
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        //下边距
        tabView.setPadding(0, 0, 0, UIHelper.dip2px(getContext(), 2));
        // Width 0 with weight 1 shares the row equally. TabView.onMeasure can still override this
        // with mMaxTabWidth.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Binding the same pager again does nothing. A different pager must already have an adapter,
     * or IllegalStateException is thrown.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            final PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            mViewPager = view;
            view.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    /**
     * Needs a bound pager because it reads mViewPager's adapter, so call setViewPager first.
     * Titles that are null become empty strings.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);

            // Dividers go only between tabs: n tabs give 2n-1 children, which is the count
            // onMeasure and setCurrentItem depend on.
            if (i < count - 1) {
                View v = new View(getContext());
                v.setBackgroundColor(getContext().getResources().getColor(R.color.act_divider_color));
                int w = UIHelper.dip2px(getContext(), 1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = UIHelper.dip2px(getContext(), 10);
                params.setMargins(0, margin, 0, margin);
                mTabLayout.addView(v, params);
            }
        }
        // Clamps a stale index only when it exceeds count. For example, index 5 with 3 pages
        // becomes 2.
        if (mSelectedTabIndex > count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        // Visits only the tab children. For example, 3 tabs give 5 children, (5+1)/2 = 3
        // iterations, and tabs at indexes 0, 2 and 4.
        for (int i = 0; i < (tabCount + 1) / 2; i++) {
            final View child = mTabLayout.getChildAt(i * 2);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item * 2);
            }
        }
    }

    /**
     * Stores the styleable values read in the constructor: background, four paddings and a text
     * appearance. Each new TabView copies them.
     */
    private static class TextViewStyle {
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int bg;
        private int textAppearance;

        private TextViewStyle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class TabView extends AppCompatTextView {
        private int mIndex;

        public TabView(Context context, TextViewStyle style) {
            super(context);
            setBackgroundResource(style.bg);
            setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom);
            setTextAppearance(getContext(), style.textAppearance);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Measures once normally, then again at exactly mMaxTabWidth when that is positive, so
            // every tab ends up the same width.
            if (mMaxTabWidth > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
