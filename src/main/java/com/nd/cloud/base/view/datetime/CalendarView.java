/*
 * Shows the days of a month in a grid. Collapsed, it shows one row holding the first seven days; a
 * downward drag expands it to every day of the month, and an upward drag collapses it again.
 * dispatchTouchEvent watches each gesture and flips mExpand, which the adapter reads in getCount.
 * setYearAndMonth moves the shared calendar to the first day of the month and builds a new adapter
 * that works on its own clone of that calendar. Until setYearAndMonth is called, the grid has no
 * adapter. Each cell comes from mCalendarCellGetter when it is set, and otherwise from a default
 * getter that shows the day number.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历视图，竖直滑动时切换展开与收起状态
 */
public class CalendarView extends LinearLayout {
  /**
   * Number of cells in one row, and the cell count while collapsed.
   */
  private static final int NUM_OF_COLUMN = 7;

  /**
   * Formats only the day of the month, padded to two digits, for example 05.
   */
  private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
  private GridView mGvCalendar;
  /**
   * Holds the month the view works on. init pins its time to 12:00.
   */
  private Calendar mCalendar = Calendar.getInstance();
  private CalendarAdapter mCalendarAdapter;

  /**
   * 是否展开月的显示（默认只显示第一行）
   */
  private boolean mExpand;
  /**
   * Position of the current gesture's ACTION_DOWN, compared against each ACTION_MOVE.
   */
  private float mDownX;
  private float mDownY;
  /**
   * Minimum travel in pixels before a move counts as a drag.
   */
  private int mScaledTouchSlop;

  /**
   * 默认的cell getter，显示日期数字
   */
  private CalendarCellGetter mDefaultCalendarCellGetter = new CalendarCellGetter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public View getCalendarCell(View convertView, Date date, boolean inRange) {
      // convertView is cast to TextView, so it must be a view this getter produced earlier.
      TextView text = (TextView) convertView;
      if (text == null) {
        text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
      }
      text.setText(DATE_FORMAT.format(date));
      return text;
    }
  };
  private CalendarCellGetter mCalendarCellGetter;

  public CalendarView(Context context) {
    super(context);
    init(context);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  void init(Context ctx) {
    mScaledTouchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();

    // 默认值
    mCalendar.set(Calendar.HOUR_OF_DAY, 12);
    mCalendar.set(Calendar.MINUTE, 0);

    LayoutInflater.from(ctx).inflate(R.layout.co_base_view_calendar, this, true);
    setOrientation(LinearLayout.VERTICAL);
    mGvCalendar = (GridView) findViewById(R.id.gv_calendar);
    // mCalendarAdapter is still null here. setYearAndMonth creates the adapter and attaches it
    // to the grid.
    mGvCalendar.setAdapter(mCalendarAdapter);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The action is masked so the pointer index bits of multi-touch events do not hide
    // ACTION_DOWN.
    if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
      mDownX = ev.getX();
      mDownY = ev.getY();
    } else if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
      float moveX = ev.getX();
      float moveY = ev.getY();
      // The move must be mostly vertical and longer than the slop. For example, a down at y=100
      // and a move to y=130 with 5px of horizontal travel and a slop of 24 passes, since 30 > 24
      // and 5 < 30.
      if (Math.abs(moveX - mDownX) < Math.abs(moveY - mDownY) && Math.abs(moveY - mDownY) > mScaledTouchSlop) {
        // 竖直方向滑动超过阈值时切换展开状态
        if (mCalendarAdapter != null && moveY > mDownY && !mExpand) {
          mExpand = true;
          mCalendarAdapter.notifyDataSetChanged();
        } else if (mCalendarAdapter != null && moveY < mDownY && mExpand) {
          mExpand = false;
          mCalendarAdapter.notifyDataSetChanged();
        }
        // 此次move事件停止传递
        ev.setAction(MotionEvent.ACTION_CANCEL);
        // Children receive the cancel so they drop any press in progress. Later moves in the same
        // drag are also cancelled, but mExpand only changes once per direction.
        super.dispatchTouchEvent(ev);
        return false;
      }
    }
    // Down events, short moves and mostly horizontal moves reach the children unchanged.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * A cell getter that has been set takes priority over the default one.
   */
  private CalendarCellGetter getCalendarCellGetter() {
    return mCalendarCellGetter == null ? mDefaultCalendarCellGetter : mCalendarCellGetter;
  }

  void setYearAndMonth(int year, int month) {
    // The day is reset to 1 first, so a day of 31 does not roll a shorter month into the next one.
    mCalendar.set(Calendar.DAY_OF_MONTH, 1);
    mCalendar.set(Calendar.YEAR, year);
    // month uses Calendar's zero-based numbering, where 0 is January.
    mCalendar.set(Calendar.MONTH, month);
    mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
    // The adapter clones mCalendar when it is built, so later changes to mCalendar do not reach
    // it. The expanded state, however, is shared through mExpand.
    mCalendarAdapter = new CalendarAdapter(getCalendarCellGetter());
    mGvCalendar.setAdapter(mCalendarAdapter);
    mCalendarAdapter.notifyDataSetChanged();
  }

  public interface CalendarCellGetter {
    /**
     * 返回该日期的显示的view
     *
     * @param convertView 可复用的view，可能为null
     * @param date        要显示的日期
     * @param isCurMonth  是否为当前月份内的日期
     * @return 显示该日期的view
     */
    View getCalendarCell(View convertView, Date date, boolean isCurMonth);
  }

  private class CalendarAdapter extends BaseAdapter {
    /**
     * A private copy, moved to a new day on every getItem call.
     */
    private Calendar mCalendar = (Calendar) CalendarView.this.mCalendar.clone();
    private CalendarCellGetter mCalendarCellGetter;
    /**
     * One Date instance is reused for every item, so a caller must read it before the next getItem
     * call.
     */
    private Date mDate = new Date();

    CalendarAdapter(CalendarCellGetter calendarCellGetter) {
      mCalendarCellGetter = calendarCellGetter;
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public int getCount() {
      // While collapsed, the adapter shows one row of NUM_OF_COLUMN cells. While expanded, it
      // reports every day of the month.
      if (!mExpand) {
        return NUM_OF_COLUMN;
      }
      // For example, a 30-day month gives 30 cells.
      return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public Date getItem(int position) {
      // Position 0 maps to day 1. Cells start at the first of the month whatever weekday it falls
      // on.
      mCalendar.set(Calendar.DAY_OF_MONTH, position + 1);
      mDate.setTime(mCalendar.getTimeInMillis());
      return mDate;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The in-month flag is always true, since only days of the month are listed.
      return mCalendarCellGetter.getCalendarCell(convertView, getItem(position), true);
    }
  }
}
