/*
 * Shows a swipeable banner: a FrameLayout that inflates a GalleryViewPager and a close button, and
 * can hold an optional indicator view. setBannerItems builds an NdBannerAdapter that supplies the
 * pager's pages. The pager's scroll and selection callbacks come back here, are mapped through the
 * adapter's toRealPosition, and are passed on to the indicator and to change listeners. Auto-play
 * uses mHandler to re-post mPlay, which moves one page forward each time. The timer is started on
 * attach and on setting changes, and cancelled on detach. Unless mOriginalMeasureMode is set,
 * onMeasure makes the height follow the width through mAspectRatio.
 */
package com.nd.sdp.android.common.ui.banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.banner.adapter.ExtendNdBannerAdapter;
import com.nd.sdp.android.common.ui.banner.adapter.NdBannerAdapter;
import com.nd.sdp.android.common.ui.banner.adapter.NdBannerItemCreator;
import com.nd.sdp.android.common.ui.banner.adapter.SimpleNdBannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>注意：当前仅支持添加固定数值size和margin</strong>
 */
public class NdBannerLayout extends FrameLayout implements GalleryViewPager.OnPageChangeListener, NdBannerAdapter.ItemClickListener {

    /**
     * Height-to-width factor used by onMeasure; with the XML default 0.666667, a width of 900
     * gives a height of 600.
     */
    private float mAspectRatio;

    private NdBannerAdapter mAdapter;

    private GalleryViewPager mVpBanner;
    private ImageView mIvClose;
    private NdBannerIndicatorView mIndicatorView;
    private int mIndicatorViewGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private boolean mOriginalMeasureMode;
    private boolean mShowClose;
    private boolean mAutoPlay;
    /**
     * Delay in milliseconds between automatic page advances, given to Handler.postDelayed; the XML
     * default is 3000.
     */
    private long mDuration;
    private boolean mLoopAble;
    /**
     * Fraction of the pager width each page gets; values read from XML are clamped to 0.5..1, and
     * the value is handed to the adapter.
     */
    private float mBannerItemWidthRate = 1.0f;
    private int mBannerItemItemMargin = 0;


    private OnBannerItemClickListener mOnBannerItemClickListener;

    /**
     * Kept free of duplicates by addOnBannerItemChangeListener.
     */
    private List<OnBannerItemChangeListener> mOnBannerItemChangeListeners = new ArrayList<>();

    /**
     * No-arg Handler, bound to the Looper of the thread that constructs the view, so mPlay runs on
     * that thread.
     */
    private Handler mHandler = new Handler();

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            // Advances one page, then re-posts itself, so the chain continues until autoPlay or
            // onDetachedFromWindow removes it.
            mVpBanner.setCurrentItem(mVpBanner.getCurrentItem() + 1);
            mHandler.postDelayed(this, mDuration);
        }
    };

    public NdBannerLayout(Context context) {
        this(context, null);
    }

    public NdBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * 读取xml属性并初始化view
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index into the NdBannerLayout styleable; each second argument is
        // the value used when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NdBannerLayout, defStyleAttr, 0);
        mShowClose = a.getBoolean(1, true);
        mAspectRatio = a.getFloat(2, 0.666667f);
        mAutoPlay = a.getBoolean(4, true);
        mDuration = a.getInt(3, 3000);
        mLoopAble = a.getBoolean(5, true);
        mOriginalMeasureMode = a.getBoolean(6, false);
        mIndicatorViewGravity = a.getInt(0, mIndicatorViewGravity);
        mBannerItemWidthRate = a.getFloat(7, mBannerItemWidthRate);
        // Clamps the rate to 0.5..1: 0.3 becomes 0.5 and 1.2 becomes 1.0.
        mBannerItemWidthRate = (float) Math.min(Math.max(0.5, mBannerItemWidthRate), 1);
        mBannerItemItemMargin = a.getDimensionPixelSize(8, mBannerItemItemMargin);
        // recycle must come after the last read, because the TypedArray can't be used once
        // recycled.
        a.recycle();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {

        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_ui_banner_banner, this, true);
        mVpBanner = (GalleryViewPager) findViewById(R.id.vp_banner);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mVpBanner.setPageMargin(mBannerItemItemMargin);
        // Keeps two pages built on each side of the current one.
        mVpBanner.setOffscreenPageLimit(2);
        mVpBanner.addOnPageChangeListener(this);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close removes the whole banner from its parent; it does nothing while detached.
                ViewParent parent = getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(NdBannerLayout.this);
                }
            }
        });
        // INVISIBLE rather than GONE, so the button keeps its layout space.
        mIvClose.setVisibility(mShowClose ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so an indicator declared inside this layout in
        // XML is found here.
        lookupIndicatorView();
    }

    /**
     * 尝试寻找indicator view
     */
    private void lookupIndicatorView() {
        int count = getChildCount();
        // Each matching child is positioned in turn; if there are several, the last one stays in
        // mIndicatorView.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof NdBannerIndicatorView) {
                mIndicatorView = (NdBannerIndicatorView) child;
                positionIndicatorView();
            }
        }
    }

    /**
     * 把indicatorView摆到指定位置
     */
    private void positionIndicatorView() {
        if (mIndicatorView != null) {
            View child = (View) mIndicatorView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.gravity = mIndicatorViewGravity;
            child.setLayoutParams(lp);
            // With no adapter yet, the indicator is set up with zero items at position 0.
            mIndicatorView.initIndicator(mAdapter == null ? 0 : mAdapter.getRealCount());
            mIndicatorView.onPageSelected(mAdapter == null ? 0 : mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
            requestLayout();
        }
    }

    /**
     * Setting the same adapter again makes the pager rebuild its pages, so a changed width rate
     * takes effect.
     */
    private void resetAdapter() {
        if (mAdapter != null) {
            mAdapter.setBannerItemWidthRate(mBannerItemWidthRate);
            mVpBanner.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass only yields the width; the second forces exact width and height, e.g.
        // 1080 × 0.666667 truncates to 720.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mOriginalMeasureMode) {
            int w = getMeasuredWidth();
            int h = (int) (w * mAspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public void setShowClose(boolean showClose) {
        if (showClose != mShowClose) {
            mShowClose = showClose;
            mIvClose.setVisibility(showClose ? VISIBLE : INVISIBLE);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            // Rebuilds the pages and asks for a new measure pass, which recomputes the height from
            // the new ratio.
            resetAdapter();
            requestLayout();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay != mAutoPlay) {
            mAutoPlay = autoPlay;
            // autoPlay cancels any pending advance, then reschedules only if auto-play is now on.
            autoPlay();
        }
    }

    public void setDuration(long duration) {
        // Always restarts the timer, so the next advance waits a full new duration even if an
        // earlier one was about to fire.
        mDuration = duration;
        autoPlay();
    }

    public void setLoopAble(boolean loopAble) {
        if (loopAble != mLoopAble) {
            mLoopAble = loopAble;
            if (mAdapter != null) {
                // The flag is stored either way, so an adapter made later by setBannerItems also
                // gets it.
                mAdapter.setLoopAble(loopAble);
            }
        }
    }

    /**
     * An indicator that isn't a View is ignored; otherwise it replaces any current indicator and
     * is added at the configured gravity.
     */
    public void setBannerIndicatorView(NdBannerIndicatorView indicatorView) {
        if (indicatorView instanceof View) {
            if (mIndicatorView != null) {
                removeView((View) mIndicatorView);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mIndicatorViewGravity);
            addView((View) indicatorView, lp);
            mIndicatorView = indicatorView;
            positionIndicatorView();
        }
    }

    public void setBannerIndicatorPosition(int gravity) {
        // If there is no indicator yet, the gravity is stored and used when one is added.
        mIndicatorViewGravity = gravity;
        positionIndicatorView();
    }

    public void setBannerItemWidthRate(float rate) {
        mBannerItemWidthRate = rate;
        resetAdapter();
    }

    public void setBannerItemMargin(int margin) {
        mBannerItemItemMargin = margin;
        mVpBanner.setPageMargin(mBannerItemItemMargin);
        resetAdapter();
    }

    public void addOnBannerItemChangeListener(OnBannerItemChangeListener l) {
        // contains() uses equals(), so registering the same listener twice has no effect.
        if (!mOnBannerItemChangeListeners.contains(l)) {
            mOnBannerItemChangeListeners.add(l);
        }
    }

    public void removeOnBannerItemChangeListener(OnBannerItemChangeListener l) {
        if (mOnBannerItemChangeListeners.contains(l)) {
            mOnBannerItemChangeListeners.remove(l);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener l) {
        mOnBannerItemClickListener = l;
    }

    public void setBannerTransformer(GalleryViewPager.PageTransformer transformer) {
        mVpBanner.setPageTransformer(true, transformer);
    }

    private void autoPlay() {
        // Removing first means only one mPlay chain is ever pending; without it, repeated calls
        // would stack chains and speed up the advancing.
        mHandler.removeCallbacks(mPlay);
        if (mAutoPlay) {
            mHandler.postDelayed(mPlay, mDuration);
        }
    }

    /**
     * Each call replaces the adapter; the indicator is set to the list size and to the page the
     * pager now shows.
     */
    public void setBannerItems(List<Uri> items) {
        mAdapter = new SimpleNdBannerAdapter(mVpBanner, this, items, mLoopAble, mBannerItemWidthRate);
        mVpBanner.setAdapter(mAdapter);
        if (mIndicatorView != null) {
            mIndicatorView.initIndicator(items.size());
            mIndicatorView.onPageSelected(mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
        }
        autoPlay();
    }

    public void setBannerItems(NdBannerItemCreator creator) {
        // Same flow as the list overload, but pages come from the creator and its getCount sizes
        // the indicator.
        mAdapter = new ExtendNdBannerAdapter(mVpBanner, this, creator, mLoopAble, mBannerItemWidthRate);
        mVpBanner.setAdapter(mAdapter);
        if (mIndicatorView != null) {
            mIndicatorView.initIndicator(creator.getCount());
            mIndicatorView.onPageSelected(mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
        }
        autoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view comes back on screen, since detaching cancelled it.
        autoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending advance so the Handler no longer keeps this view busy after it
        // leaves the window.
        mHandler.removeCallbacks(mPlay);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicatorView != null) {
            // The pager's position is mapped to a data index before the indicator sees it.
            mIndicatorView.onPageScrolled(mAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = mAdapter.toRealPosition(position);
        // Iterates over a copy, so a listener may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        List<OnBannerItemChangeListener> listeners = new ArrayList<>(mOnBannerItemChangeListeners);
        for (OnBannerItemChangeListener l : listeners) {
            l.onBannerItemChange(realPosition);
        }
        if (mIndicatorView != null) {
            mIndicatorView.onPageSelected(realPosition);
        }
        // Redraws only when pages are narrower than the pager.
        if (mBannerItemWidthRate < 1.0f) {
            invalidate();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (mOnBannerItemClickListener != null) {
            mOnBannerItemClickListener.onBannerItemClick(position);
        }
    }

    public interface NdBannerIndicatorView {
        /**
         * Called with the number of data items whenever the adapter or the indicator changes.
         */
        void initIndicator(int total);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

    }

    public interface OnBannerItemChangeListener {
        void onBannerItemChange(int position);
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

}
