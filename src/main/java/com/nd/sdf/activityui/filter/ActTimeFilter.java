/*
 * Single-choice time filter offering this week, this month and a custom range, and turning the
 * choice into a begin/end timestamp pair. Checking the custom item asks the listener to show a
 * date picker. The host then reports the chosen range through setSelectBeginEndTime, which stores
 * it and clears the picker flag. The picker's year, month and day indices are kept on the custom
 * item. getFilter computes week or month bounds from the current time, returns the stored custom
 * range, or returns zeros when nothing is checked.
 */
package com.nd.sdf.activityui.filter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleSingle;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.ActTimeUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActTimeFilter extends SimpleFilterModuleSingle {

    private final List<IFilterItem> mFilterItemList = new ArrayList<>();
    /**
     * Prevents a second picker from opening while one is pending. Only setSelectBeginEndTime sets
     * it back to false.
     */
    private boolean isDatePickerShow = false;
    /**
     * Index 0 is the begin time and index 1 is the end time. It holds the custom range, and
     * getFilter replaces it with a new array for week or month.
     */
    private long[] mSelected = new long[2];
    private ActFilterOtherTimeClickListener mTimeClickListener;
    /**
     * This is also item 2 of mFilterItemList, so position 2 and this field refer to the same item.
     */
    private ActTimeFilterItem mOtherFilterItem;

    public ActTimeFilter() {
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_activity_filter_week)));
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_activity_filter_month)));
        mOtherFilterItem = new ActTimeFilterItem(UiUtil.getStringRes(R.string.act_activity_filter_other_time));
        mFilterItemList.add(mOtherFilterItem);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTimeClickListener(ActFilterOtherTimeClickListener timeClickListener) {
        mTimeClickListener = timeClickListener;
    }

    @Override
    public List<? extends IFilterItem> getFilterItem() {
        return mFilterItemList;
    }

    @Override
    public String getTitle() {
        return UiUtil.getStringRes(R.string.act_filter_act_time);
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < mFilterItemList.size()) {
            // 先反选，然后再调用接口，方便外部再次判断选中与未选中情况
            IFilterItem item = mFilterItemList.get(position);
            // The item is toggled first, so the checks below see its new state.
            item.setChecked(!item.isChecked());
            if (position == 2 && mOtherFilterItem.isChecked()) {
                // With no listener, or with a picker already open, the method returns here before
                // the other items are unchecked.
                if (isDatePickerShow || mTimeClickListener == null) {
                    return;
                }
                isDatePickerShow = true;
                mTimeClickListener.showDatePickerFragment();
            }
            // Keeps the choice single: every item except the clicked one is unchecked, whether the
            // clicked item ended up checked or not.
            for (int i = 0; i < mFilterItemList.size(); i++) {
                IFilterItem filterItem = mFilterItemList.get(i);
                if (i != position) {
                    filterItem.setChecked(false);
                }
            }
        }
    }

    /**
     * 自定义模式选中的开始时间、结束时间
     */
    public void setSelectBeginEndTime(long beginTime, long endTime, String formatDate) {
        // Called when the picker closes, so clearing the flag lets the custom item open it again.
        isDatePickerShow = false;
        // An empty formatted date leaves the label and the previous range unchanged, but the
        // custom item is still checked.
        if (!EntStringUtil.isEmpty(formatDate)) {
            mOtherFilterItem.setItemText(formatDate);
            mSelected[0] = beginTime;
            mSelected[1] = endTime;
        }
        mFilterItemList.get(2).setChecked(true);
    }

    /**
     * The indices are stored on the custom item, so its reset returns them to 0.
     */
    public void setOtherIndex(int yearIndex, int monthIndex, int dayIndex) {
        mOtherFilterItem.setYearIndex(yearIndex);
        mOtherFilterItem.setMonthIndex(monthIndex);
        mOtherFilterItem.setDayIndex(dayIndex);
    }

    public int getYearIndex() {
        return mOtherFilterItem.getYearIndex();
    }

    public int getMonthIndex() {
        return mOtherFilterItem.getMonthIndex();
    }

    public int getDayIndex() {
        return mOtherFilterItem.getDayIndex();
    }

    /**
     * @return select[0] =start time, select[1] = end time;
     */
    public long[] getFilter() {
        // Checks week first, then month, then custom. For example, week checked gives
        // ActTimeUtils' week bounds for the current time, custom checked gives the range stored by
        // setSelectBeginEndTime, and nothing checked gives {0, 0}.
        if (mFilterItemList.get(0).isChecked()) {
            mSelected = ActTimeUtils.getBeginEndTimestamp(ActDateFormatUtil.getFullTime(System.currentTimeMillis()), "week");
        } else if (mFilterItemList.get(1).isChecked()) {
            mSelected = ActTimeUtils.getBeginEndTimestamp(ActDateFormatUtil.getFullTime(System.currentTimeMillis()), "month");
        } else if (!mFilterItemList.get(2).isChecked()) {
            mSelected[0] = 0;
            mSelected[1] = 0;
        }
        // The internal array itself is returned, so later calls can change what a caller holds.
        return mSelected;
    }
}
