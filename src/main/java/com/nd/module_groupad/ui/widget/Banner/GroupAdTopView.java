/*
 * Shows the top-of-screen banner: a GroupAdViewPager of up to five ad images, a row of dot
 * indicators and a close button. initData copies at most five entries, builds a GroupAdPageAdapter
 * and hands it to the pager with the loop flag; it adds indicators only when there are two or more
 * entries. AdSwitchTask drives automatic paging: it moves the pager on one item and posts itself
 * again every autoTurningTime milliseconds while turning is true. startTurning posts the task and
 * stopTurning removes it. Turning starts on attach when there is more than one entry, pauses while
 * a finger is down, resumes on release and stops on detach. The close button saves a top-ad record
 * and closes the group ad view on a background thread.
 */
package com.nd.module_groupad.ui.widget.Banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.GroupAdComponent;
import com.nd.module_groupad.sdk.support.ThreadPools;
import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.ui.cache.GroupAdDbManager;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首屏样式
 */
public class GroupAdTopView extends LinearLayout implements View.OnClickListener {

    /**
     * 3 * 1000 = 3000 ms; onAttachedToWindow uses this interval.
     */
    public static final int DEFAULT_AUTO_TURNING_TIME = 3 * 1000;
    private LinearLayout mllIndicatorContainer;

    /**
     * 指示器未选中/选中的时候的drawble ID
     */
    private int[] page_indicatorId = {R.drawable.groupad_indicator_unselected, R.drawable.groupad_indicator_selected};
    // 5个圆点
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    /**
     * 最大页面数目
     */
    private static final int MAX_PAGE_COUNT = 5;

    /**
     * 是否可以进行跳转
     */
    private boolean canTurn = false;

    /**
     * 是否允许循环轮播
     */
    private boolean canLoop = true;

    /**
     * 自动轮播切换时间
     */
    private long autoTurningTime;

    /**
     * 切换轮播图片的任务
     */
    private AdSwitchTask mAdSwitchTask;

    /**
     * 轮播图片的ViewPager
     */
    private GroupAdViewPager mViewPager;

    /**
     * 配置轮播图片的Adapter
     */
    private GroupAdPageAdapter mPageAdapter;

    /**
     * True while a switch is scheduled; AdSwitchTask posts itself again only while this is true,
     * and stopTurning clears it.
     */
    private boolean turning;

    /**
     * Holds the entries copied by initData; the same list object is passed to the adapter and read
     * by setPageIndicator.
     */
    private List<GroupAdShowInfo> mDatas;

    private ImageView mImgClose;

    /**
     * 所属GroupID
     */
    private String mGid;

    /**
     * Builds the layout first, so initData finds the pager; canLoop keeps its default of true
     * because no attributes are read here.
     */
    public GroupAdTopView(Context context, String gid, List<GroupAdShowInfo> mDatas) {
        super(context);
        init(context);
        initData(gid, mDatas);
    }

    public GroupAdTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the GroupAdTopView styleable as the loop flag, defaulting
        // to true, and recycles the TypedArray before the layout is inflated.
        TypedArray array= context.obtainStyledAttributes(attrs, R.styleable.GroupAdTopView);
        canLoop = array.getBoolean(0, true);
        array.recycle();
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GroupAdTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array= context.obtainStyledAttributes(attrs, R.styleable.GroupAdTopView);
        canLoop = array.getBoolean(0, true);
        array.recycle();
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupAdTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray array= context.obtainStyledAttributes(attrs, R.styleable.GroupAdTopView);
        canLoop = array.getBoolean(0, true);
        array.recycle();
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as the root, so the findViewById calls below search its own
        // children.
        View.inflate(context, R.layout.groupad_layout_top_banner_view, this);
        mViewPager = (GroupAdViewPager) findViewById(R.id.gad_viewpager);
        mllIndicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        // A single task instance is made here and used by every postDelayed and removeCallbacks
        // call, so removing it matches what was posted.
        mAdSwitchTask = new AdSwitchTask(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the children see the event, so paging pauses even when the pager takes the
        // touch. canTurn is set only by startTurning, so touches never start turning on a banner
        // that was not turning. Example: ACTION_DOWN stops the switching; ACTION_UP restarts it
        // with the last interval.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (canTurn) {
                    stopTurning();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canTurn) {
                    // 开始轮播效果
                    startTurning(autoTurningTime);
                }
                break;
            default:
                break;
        }
        // The event is still passed on, so manual swiping on the pager keeps working.
        return super.dispatchTouchEvent(ev);
    }

    public GroupAdViewPager getmViewPager() {
        return mViewPager;
    }

    public void initData(String gid, List<GroupAdShowInfo> mDatas) {
        mGid = gid;
        // The group ID is stored even when there is no data; null or empty input then returns,
        // leaving the pager as it was.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // A second call appends to the entries already held instead of replacing them.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        // Example: 8 entries copy the first 5; 3 entries are all copied.
        if (mDatas.size() > MAX_PAGE_COUNT) {
            for (int i = 0; i < MAX_PAGE_COUNT; i++) {
                this.mDatas.add(mDatas.get(i));
            }
        } else {
            this.mDatas.addAll(mDatas);
        }
        // Each call builds a new adapter over the held list.
        mPageAdapter = new GroupAdPageAdapter(getContext(), this.mDatas);
        // 设置适配器
        mViewPager.setAdapter(mPageAdapter, canLoop);
        //判断是否设置指示器
        if (this.mDatas != null && this.mDatas.size() > 1) {
            // A single image shows no dots.
            setPageIndicator(page_indicatorId);
        }
    }

    public boolean isCanLoop() {
        // Reads the pager's flag, not this view's canLoop field.
        return mViewPager.isCanLoop();
    }

    public boolean isTurning() {
        return turning;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Same rule as the indicators: a banner with one page does not start turning on attach.
        if (mDatas != null && mDatas.size() > 1) {
            startTurning(DEFAULT_AUTO_TURNING_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            // The background task uses the application context, not this view's context.
            final Context appContext = AppFactory.instance().getApplicationContext();
            ThreadPools.execute(new Runnable() {
                @Override
                public void run() {
                    // Saves the close time for this group with the current date-time, then closes
                    // the group ad view. Both steps run in order on a ThreadPools thread.
                    GroupAdDbManager.getInstance().saveTopAd(appContext, mGid, GroupAdDateUtils.getCurrentDateTimeString(), null, null);
                    GroupAdComponent.closeGroupAdView(appContext, mGid);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task stops the switch loop once the view leaves the window.
        stopTurning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int veiwWidth = MeasureSpec.getSize(widthMeasureSpec);
        //高度取宽度的0.3倍
        int veiwHeight = (int) (veiwWidth * 0.3);
        // Forces the height to an exact value, whatever the parent offered. Example: a width of
        // 1080 px gives (int)(1080 * 0.3) = 324 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(veiwHeight, MeasureSpec.EXACTLY));
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Also passes the flag to the pager, which the adapter set-up in initData reads.
        mViewPager.setCanLoop(this.canLoop);
    }

    public void setPageIndicator(int[] resId) {
        // Clears the old dots and list first, so repeated calls do not add duplicate dots.
        mllIndicatorContainer.removeAllViews();
        mPointViews.clear();
        page_indicatorId = resId;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                // 初始化指示器
                ImageView imageView = new ImageView(getContext());
                // 默认指示器
                imageView.setImageResource(resId[0]);
                mPointViews.add(imageView);
                // getDimension returns pixels; each dot is a square of that size.
                int indicatorWidth = (int) getContext().getResources().getDimension(R.dimen.groupad_indicator_width);

                mllIndicatorContainer.addView(imageView, indicatorWidth, indicatorWidth);
                // The cast holds because addView on a LinearLayout gives the child
                // LinearLayout.LayoutParams. The 8 margins are raw pixels.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = 8;
                layoutParams.rightMargin = 8;
                imageView.setLayoutParams(layoutParams);
            }
            // The listener shares the mPointViews list and the resId array, and it replaces any
            // listener set on the pager before.
            PageChangeListener pageChangeListener = new PageChangeListener(mPointViews, resId);
            mViewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * 启动轮播图片效果
     * @param _autoTurningTime 轮播间隔时间
     */
    public GroupAdTopView startTurning(long _autoTurningTime) {
        // 先关闭，然后重新开启轮播图片效果
        if (turning) {
            // Stopping first means only one switch is ever pending. Example: calling with 3000 and
            // then 5000 leaves a single post, at 5000 ms.
            stopTurning();
        }
        canTurn = true;
        autoTurningTime = _autoTurningTime;
        turning = true;
        // The first switch comes after one interval, not at once.
        postDelayed(mAdSwitchTask, _autoTurningTime);
        return this;
    }

    /**
     * 停止轮播图片效果
     */
    public void stopTurning() {
        turning = false;
        // canTurn stays true, so the next touch release starts turning again.
        removeCallbacks(mAdSwitchTask);
    }

    /**
     * 自动轮播切换
     */
    static class AdSwitchTask implements Runnable {
        /**
         * A weak reference lets the view be collected while this task waits in the message queue.
         */
        private final WeakReference<GroupAdTopView> reference;

        AdSwitchTask(GroupAdTopView GroupAdTopView) {
            this.reference = new WeakReference<GroupAdTopView>(GroupAdTopView);
        }

        @Override
        public void run() {
            GroupAdTopView adTopView = this.reference.get();
            if (adTopView != null) {
                // 判断是否正在轮播
                if (adTopView.mViewPager != null && adTopView.turning) {
                    //设置当前页面
                    int pos = adTopView.mViewPager.getCurrentItem();
                    // Moves to the next pager position; with looping, getCount is
                    // Integer.MAX_VALUE, so the position keeps growing and the adapter maps it
                    // back with a modulo.
                    adTopView.mViewPager.setCurrentItem(pos + 1);
                    // Posting itself again forms the loop; it ends once turning is false or the
                    // view has been collected.
                    adTopView.postDelayed(adTopView.mAdSwitchTask, adTopView.autoTurningTime);
                }
            }
        }
    }

    /**
     * 页面改变的时候
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        private ArrayList<ImageView> pointViews;
        private int[] page_indicatorId;
        /**
         * Optional listener that receives scroll events; page selection is not passed on to it.
         */
        private ViewPager.OnPageChangeListener onPageChangeListener;

        public PageChangeListener(ArrayList<ImageView> pointViews, int[] pageIndicatorId) {
            this.pointViews = pointViews;
            this.page_indicatorId = pageIndicatorId;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * 把滑动事件交给外面的Listener处理
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        /**
         * 设置页面改变时指示器图片切换
         */
        @Override
        public void onPageSelected(int position) {
            //循环设置当前page的位置
            for (int i = 0; i < pointViews.size(); i++) {
                // Marks the dot at position as selected and resets every other dot to unselected.
                // Example: position 2 with 3 dots selects dot 2 and resets dots 0 and 1.
                pointViews.get(position).setImageResource(page_indicatorId[1]);
                if (position != i) {
                    pointViews.get(i).setImageResource(page_indicatorId[0]);
                }
            }
        }

        /**
         * Sets the listener that receives onPageScrolled and onPageScrollStateChanged.
         */
        public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
        }
    }

}
