/*
 * A frame layout that holds a month calendar with its week bar above a sticky-header task list,
 * and opens or closes the calendar. onFinishInflate finds the children, selects today and loads
 * that year's per-day states, which it stores in the static hintMap before refreshing the month
 * view. In the OPEN state, onMeasure shrinks the list container by the calendar's height. An
 * upward swipe intercepted over the open calendar closes it. Month-page changes that switch
 * between five and six rows slide the list container by one row. Clicks and page changes are
 * passed to the outside listener after the selection is updated.
 */
package com.nd.sdp.transaction.ui.calendar.schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.ui.calendar.month.MonthCalendarView;
import com.nd.sdp.transaction.ui.calendar.utils.CalendarUtils;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersListView;
import com.nd.sdp.transaction.utils.ScreenUtil;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.Calendar;
import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * <PRE>
 * 日历
 * </PRE>
 */

public class CalendarLayout extends FrameLayout {

    private static final String TAG = "CalendarLayout";
    private MonthCalendarView mMonthCalendarView;
    private ScheduleState mState = ScheduleState.CLOSE;

    /**
     * Layout height recorded 200 ms after inflation; it stays 0 until then, and showCalendar and
     * dismissCalendar size the list container from it.
     */
    private int mHeight;
    private int mRowSize;
    private int mBarSize;
    private LinearLayout mLlAll;

    /**
     * Whether the shown month needs six rows; when it is false and the calendar is open, the list
     * container is shifted up by one row height.
     */
    private boolean mCurrentRowsIsSix;
    private View mRlMonthCalendar;
    private View mRlOtherView;
    private View weekbar;

    private StickyListHeadersListView mListView;

    /**
     * Selected date; the year starts at 0, so the first resetCurrentSelectDate always differs and
     * triggers a database query.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnCalendarClickListener mOnCalendarClickListener;

    public CalendarLayout(@NonNull Context context) {
        this(context, null);
    }

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mMonthCalendarView = (MonthCalendarView) findViewById(R.id.mcv_calendar);
        weekbar = findViewById(R.id.weekbar);
        mMonthCalendarView.setLimit(false);
        mRlMonthCalendar = findViewById(R.id.rl_month_calendar);
        mRlOtherView = findViewById(R.id.rl_other_view);
        mListView = (StickyListHeadersListView) findViewById(R.id.task_listview);
        mRowSize = getResources().getDimensionPixelSize(R.dimen.transaction_week_calendar_height);
        mBarSize = getResources().getDimensionPixelSize(R.dimen.transaction_week_bar_height);
        // initDate must run before bindingMonthCalendar, and its searchDb needs
        // mMonthCalendarView, which is found above.
        initDate();
        bindingMonthCalendar();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mHeight = getHeight();
            }
        }, 200);
        // The receiver is removed again in onDetachedFromWindow.
        EventBus.registerReceiver(receiver);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While open, the list gets the full height minus the month rows and the bar. For example,
        // with a height of 1000, a row size of 100, 5 rows and a bar of 40, the list gets 460. The
        // height is set before super.onMeasure so this measure pass uses it.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mState == ScheduleState.OPEN) {
            int row = CalendarUtils.getMonthRows(mCurrentSelectYear, mCurrentSelectMonth);
            resetViewHeight(mRlOtherView, height - mRowSize * row - mBarSize);
        } else {
            resetViewHeight(mRlOtherView, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindingMonthCalendar() {
        mMonthCalendarView.setOnCalendarClickListener(mMonthCalendarClickListener);
        Calendar calendar = Calendar.getInstance();
        // Computed for today's month, matching the page that initDate selects.
        mCurrentRowsIsSix = CalendarUtils.getMonthRows(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)) == 6;
        // mState is CLOSE at this point unless it was changed earlier, so the calendar starts
        // hidden.
        if (mState == ScheduleState.OPEN) {
            //月日历开
            setCalendarVisibility(true);
            if (!mCurrentRowsIsSix) {
                //一页只有5行
                mRlOtherView.setY(-mRowSize);
            }
        } else {
            //月日历关
            setCalendarVisibility(false);
        }
    }

    private OnCalendarClickListener mMonthCalendarClickListener = new OnCalendarClickListener() {
        @Override
        public void onClickDate(int year, int month, int day, boolean changeData) {
            // The selection is updated first so the listener receives the stored values, and a
            // year change has already started its query.
            resetCurrentSelectDate(year, month, day);
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickDate(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, changeData);
            }
        }

        @Override
        public void onPageChange(int year, int month, int day) {
            EventAspect.triggerEvent("TFC_home_tab", "日历滚动");
            computeCurrentRowsIsSix(year, month);//滚动结束后判断行数改变
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onPageChange(year, month, day);
            }

        }
    };

    private void setCalendarVisibility(boolean visible) {
        if (visible) {
            mMonthCalendarView.setVisibility(VISIBLE);
            weekbar.setVisibility(VISIBLE);
        } else {
            mMonthCalendarView.setVisibility(GONE);
            weekbar.setVisibility(GONE);
        }
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        resetCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The year is compared before it is overwritten, so a query runs only when the year actually
     * changes.
     */
    private void resetCurrentSelectDate(int year, int month, int day) {
        if (year != mCurrentSelectYear) {
            searchDb(year);
        }
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
    }

    /**
     * Shared by every instance and replaced wholesale by each query result; the month view is
     * refreshed after each replacement.
     */
    public static Map<String, Integer> hintMap;

    /**
     * 查询这一年每日状态
     * @param year
     */
    private void searchDb(int year) {
        CompositeSubscription mCompositeSubscription = new CompositeSubscription();
        // Covers 1 January to 31 December of the given year as yyyyMMdd strings.
        String startTime = TimeUtil.date2String(year, 1, 1, "yyyyMMdd");//查询的起始时间
        String endTime = TimeUtil.date2String(year, 12, 31, "yyyyMMdd");//查询的终止时间
        mCompositeSubscription.add(DbDataStore.getInstance()
                .getCalendarTaskState(startTime, endTime)
                .subscribe(new Subscriber<Map<String, Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Map<String, Integer> stringIntegerMap) {
                        hintMap = stringIntegerMap;
                        mMonthCalendarView.refresh();
                    }
                }));
    }

    /**
     * 计算当前的月份是几行 解决行数发生变化时向上有一行空白的问题
     *
     * @param year
     * @param month
     */
    private void computeCurrentRowsIsSix(final int year, final int month) {
        boolean isSixRow;
        if (CalendarUtils.getMonthRows(year, month) == 6) {
            isSixRow = true;
        } else {
            isSixRow = false;
        }
        // The flag is updated even while the calendar is closed, so that a later showCalendar
        // applies the right offset.
        if (mCurrentRowsIsSix != isSixRow) {
            //当前行数和之前不同,进行动画
            mCurrentRowsIsSix = isSixRow;
            if (mState == ScheduleState.OPEN) {
                // A change to six rows moves the list down by one row height, and a change to five
                // rows moves it up by one row height.
                if (mCurrentRowsIsSix) {
                    AutoMoveAnimation animation = new AutoMoveAnimation(mRlOtherView, mRowSize);
                    mRlOtherView.startAnimation(animation);
                } else {
                    AutoMoveAnimation animation = new AutoMoveAnimation(mRlOtherView, -mRowSize);
                    mRlOtherView.startAnimation(animation);
                }
            }
        }
    }

    /**
     * 列表滚动到顶部
     */
    public void scrollToTop() {
        mListView.smoothScrollToPosition(0);
    }

    /**
     * 设置日历点击监听
     *
     * @param onCalendarClickListener
     */
    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.mOnCalendarClickListener = onCalendarClickListener;
    }

    public StickyListHeadersListView getSwipeMenuListView() {
        return mListView;
    }

    public void setTodayToView() {
        mMonthCalendarView.setTodayToView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    float downStartY, moveY;//手指落下和移动时候的Y坐标
    /**
     * Threshold in pixels for an upward drag that closes the calendar. The field initializer runs
     * after the super constructor, so getContext() is available.
     */
    float littleDis = ScreenUtil.dp2px(getContext(), 50);//大于这个移动距离时收起日历

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        // 各分支依次贯穿，未拦截时交给父类处理
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here, so a DOWN event also goes through the MOVE check below
                // with moveY equal to downStartY.
                downStartY = ev.getY();
            case MotionEvent.ACTION_MOVE:
                if (mState == ScheduleState.OPEN) {
                    moveY = ev.getY();
                    // A positive difference means the finger moved up. For example, with a
                    // threshold of 150 px, a drag from 800 to 600 gives 200, which is above 150,
                    // so the calendar closes and the gesture is intercepted.
                    if (downStartY - moveY > littleDis) {
                        dismissCalendar();//把日历收起来
                        intercept = true;
                        break;
                    }
                }
            // This is reached by falling through when the calendar is closed or the drag is below
            // the threshold.
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;

        }
        return intercept;
    }

    private void dismissCalendar() {
        if (mState == ScheduleState.OPEN) {
            mState = ScheduleState.CLOSE;
            setCalendarVisibility(false);
            // The height reset and the Y reset are queued to run later on the UI thread, after the
            // current event has been handled. They restore the full height and undo the one-row
            // shift used for five-row months.
            post(new Runnable() {
                @Override
                public void run() {
                    resetViewHeight(mRlOtherView, mHeight);
                    mRlOtherView.setY(0);
                }
            });

        }
    }

    private void showCalendar() {
        if (mState == ScheduleState.CLOSE) {
            setCalendarVisibility(true);
            // This sets a provisional height. requestLayout below triggers onMeasure, which
            // recomputes the height through its OPEN branch once mState has been set.
            resetViewHeight(mRlOtherView, mHeight - getCalendarHeight());
            if (!mCurrentRowsIsSix) {
                //一页只有5行
                mRlOtherView.setY(-mRowSize);
            }
            mState = ScheduleState.OPEN;
            requestLayout();
        }
    }

    /**
     * 日历自己的开和关
     */
    public void setCalendarShowState() {
        if (mState == ScheduleState.CLOSE) {
            showCalendar();
        } else {
            dismissCalendar();
        }
    }

    private int getCalendarHeight() {
        int outHeight;
        if (mCurrentRowsIsSix) {
            // With a row size of 100 and a bar of 40, this gives 640 for six rows or 540 for five
            // rows.
            outHeight = (mRowSize * 6) + mBarSize;
        } else {
            outHeight = (mRowSize * 5) + mBarSize;
        }
        return outHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 更改view的高度
     *
     * @param view
     * @param resetHeight
     */
    private void resetViewHeight(View view, int resetHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setLayoutParams is called only when the height changes, which avoids extra layout
        // requests from onMeasure on every pass. The view must already have layout params.
        if (layoutParams.height != resetHeight) {
            layoutParams.height = resetHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    private EventReceiver receiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                // When a sync finishes, the per-day states for the selected year are reloaded.
                case "event_sync_finish":
                    searchDb(mCurrentSelectYear);
                    break;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregisterReceiver(receiver);
    }
}
