/*
 * Wraps ViewPager so the ad banner can loop and its listeners hear real ad positions. The loop
 * setting is shared with GroupAdPageAdapter and drives both the page count and the start page.
 */
package com.nd.module_groupad.ui.widget.Banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the top ad banner. With looping on and more than one ad, the adapter reports a
 * huge page count and the pager starts in its middle, at a page showing the first ad, so the
 * banner can be swiped (and auto-turned) either way without reaching an end.
 */
public class GroupAdViewPager extends android.support.v4.view.ViewPager {

    private boolean mCanLoop = true;
    private GroupAdPageAdapter mAdapter;

    public GroupAdViewPager(Context context) {
        super(context);
    }

    public GroupAdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter learns the loop setting and its pager before super.setAdapter, so the page count
     * it reports already reflects looping. Then the pager jumps, without animation, to the first
     * ad's page.
     */
    public void setAdapter(GroupAdPageAdapter adapter, boolean canLoop) {
        mAdapter = adapter;
        mCanLoop = canLoop;
        adapter.setCanLoop(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        setCurrentItem(getFirstItem(), false);
    }

    @Override
    public GroupAdPageAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    /** Changes looping and goes back to the first ad. */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter != null) {
            mAdapter.setCanLoop(canLoop);
            mAdapter.notifyDataSetChanged();
            setCurrentItem(getFirstItem(), false);
        }
    }

    /** The page of the first ad: the middle of the page range when looping, else 0. */
    public int getFirstItem() {
        // With looping off, or with one ad or none, the pages are the ads themselves, so the first
        // ad is page 0.
        if (mAdapter == null || !mCanLoop || mAdapter.getRealCount() <= 1) {
            return 0;
        }
        int realCount = mAdapter.getRealCount();
        int middle = mAdapter.getCount() / 2;
        // Rounds the middle down to a multiple of the ad count. For example, with 1000 pages and 3
        // ads, the middle is 500, 500 % 3 = 2, and the result is 498.
        return middle - middle % realCount;
    }

    /**
     * Listeners hear the ad's own position (0 to the number of ads - 1), not the page's place in
     * the huge looping range, so they can index a list of the ads.
     */
    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // A null listener is passed on as null, which removes the current one.
        super.setOnPageChangeListener(listener == null ? null : new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private int toReal(int position) {
        return mAdapter == null ? position : mAdapter.toRealPosition(position);
    }
}
