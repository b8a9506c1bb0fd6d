/*
 * A segmented tab bar: a horizontal row of checkable text items, one per title, with one item
 * checked and clicks reported to a listener. inflate rebuilds every child from mTabTitles,
 * choosing a left, middle or right item layout by position and tagging each item with its index.
 * doCheckedInternal then maps mCheckedIndex onto the children's checked state and resets an
 * out-of-range index to 0.
 */
package com.nd.sdp.android.ent.tab;

import android.content.Context;
import android.support.annotation.Size;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;

public final class ToolbarTab extends LinearLayout implements View.OnClickListener {

    /**
     * The default gives two tabs, the MIN_TAB_SIZE count, so a new bar shows a left and a right
     * item.
     */
    private String[] mTabTitles = {"标题", "标题"};

    /**
     * Kept within [0, tab count) by doCheckedInternal.
     */
    private int mCheckedIndex = 0;

    public static final int MIN_TAB_SIZE = 2;

    private ToolbarTabCheckedListener mToolbarTabCheckedListener;

    public ToolbarTab(Context context) {
        // Delegates so that both constructors set the orientation and build the default tabs.
        this(context, null);
    }

    public ToolbarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate();
    }

    private void inflate() {
        // Clears the old items so that a rebuild after setTabTitles does not append to the
        // previous row.
        removeAllViews();

        //noinspection ConstantConditions
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        CheckedTextView item;
        int i = 0;
        for (String tab : mTabTitles) {
            // With three titles, index 0 gets the left layout, 2 (length - 1) the right one and 1
            // the middle one; with two titles there is no middle item.
            if (i == 0) {
                item = (CheckedTextView) inflater.inflate(R.layout.ndent_toolbar_tab_item_left, this, false);
            } else if (i == mTabTitles.length - 1) {
                item = (CheckedTextView) inflater.inflate(R.layout.ndent_toolbar_tab_item_right, this, false);
            } else {
                item = (CheckedTextView) inflater.inflate(R.layout.ndent_toolbar_tab_item_middle, this, false);
            }
            item.setOnClickListener(this);
            item.setText(tab);
            // The tag holds the position, so onClick can recover the index from the clicked view.
            item.setTag(i);
            addView(item);
            i++;
        }

        // Reapplies the checked index; if the new titles are fewer, it falls back, e.g. index 3
        // with two titles becomes 0.
        doCheckedInternal();
    }

    /**
     * 校正越界的选中位置，并刷新各标签的选中状态
     */
    private void doCheckedInternal() {
        final int tabSize = mTabTitles.length;
        if (mCheckedIndex < 0
                || mCheckedIndex >= tabSize) {
            mCheckedIndex = 0;
        }
        final int childCount = getChildCount();
        CheckedTextView child;
        for (int i = 0; i < childCount; i++) {
            child = (CheckedTextView) getChildAt(i);
            // Child i is the item inflate built for title i, so the cast holds.
            child.setChecked(i == mCheckedIndex);
        }
    }

    /**
     * 设置选中标签的index
     *
     * @param index 选中的标签位置
     */
    public void setCheckedIndex(int index) {
        // Any value is stored, and doCheckedInternal then resets out-of-range values, e.g. -1
        // checks the first tab.
        mCheckedIndex = index;
        doCheckedInternal();
    }

    /**
     * 获取标签标题,返回来的是它的备份
     *
     * @return 标签文字数组
     */
    public String[] getTabTitlesCopy() {
        // Returns a new array so callers cannot change mTabTitles through it.
        final String[] copy = new String[mTabTitles.length];
        System.arraycopy(mTabTitles, 0, copy, 0, mTabTitles.length);
        return copy;
    }

    /**
     * 设置标签的标题，最少设置2个
     *
     * @param tabs 标签的标题数组
     */
    public void setTabTitles(@Size(min = MIN_TAB_SIZE) String[] tabs) {
        // Null or fewer than two titles are ignored, leaving the tabs and the checked index as
        // they were.
        if (tabs == null
                || tabs.length < MIN_TAB_SIZE) {
            return;
        }

        // Copies the caller's array so later edits to it cannot change the titles without a
        // rebuild.
        mTabTitles = new String[tabs.length];
        System.arraycopy(tabs, 0, mTabTitles, 0, tabs.length);

        inflate();
    }

    /**
     * 设置选中项监听器
     *
     * @param listener 选中项监听器
     */
    public void setToolTabCheckedListener(ToolbarTabCheckedListener listener) {
        mToolbarTabCheckedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already checked still notifies the listener.
        mCheckedIndex = (Integer) v.getTag();
        doCheckedInternal();

        if (mToolbarTabCheckedListener != null) {
            mToolbarTabCheckedListener.checked(this, mCheckedIndex);
        }
    }

}
