package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.banner.GalleryViewPager;

/**
 * The banner's pages. When it loops and has more than one item, the pager gets many rounds of
 * the items, so stepping on past the last item comes back to the first; toRealPosition maps a
 * pager position back to the item's index.
 */
public abstract class NdBannerAdapter extends ViewPagerAdapter {

    /**
     * Looping repeats the items this many times: 5 items give 5000 pager positions.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final GalleryViewPager mViewPager;
    private final ItemClickListener mItemClickListener;
    private boolean mLoopAble;
    private float mBannerItemWidthRate;

    public NdBannerAdapter(GalleryViewPager viewPager, ItemClickListener l, boolean loopAble, float itemWidthRate) {
        mViewPager = viewPager;
        mItemClickListener = l;
        mLoopAble = loopAble;
        mBannerItemWidthRate = itemWidthRate;
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int realPosition);

    /**
     * Maps a pager position to an item index: position 7 with 5 items is item 2; with no items, 0.
     */
    public int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
        notifyDataSetChanged();
        // After the count changes, the current page is moved to its item index so it stays within
        // the new count.
        mViewPager.setCurrentItem(toRealPosition(mViewPager.getCurrentItem()), false);
    }

    public void setBannerItemWidthRate(float rate) {
        mBannerItemWidthRate = rate;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // A single item never loops, so it cannot be swiped past itself.
        return mLoopAble && count > 1 ? count * LOOP_ROUNDS : count;
    }

    @Override
    public float getPageWidth(int position) {
        return mBannerItemWidthRate;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        View view = getView(container, realPosition);
        // The listener gets the item index, not the pager position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
