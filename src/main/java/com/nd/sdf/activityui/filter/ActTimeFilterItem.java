/*
 * Filter item for the custom time option that also remembers the year, month and day indices last
 * chosen in the date picker. reset restores the default label and zeroes the three indices before
 * the base reset runs.
 */
package com.nd.sdf.activityui.filter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Title:时间筛选器的选项
 */

public class ActTimeFilterItem extends SimpleFilterItem{


    /**
     * Set through ActTimeFilter.setOtherIndex, and 0 after reset.
     */
    private int mYearIndex;

    private int mMonthIndex;

    private int mDayIndex;

    public ActTimeFilterItem(String itemText) {
        super(itemText);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 重置条目名称和年月日
     */
    @Override
    public void reset() {
        // ActTimeFilter replaces the label with the picked date text, so reset puts the default
        // string back.
        setItemText(UiUtil.getStringRes(R.string.act_activity_filter_other_time));
        setYearIndex(0);
        setMonthIndex(0);
        setDayIndex(0);
        // Runs after the indices are zeroed, so the base reset sees the default label.
        super.reset();
    }


    public int getYearIndex() {
        return mYearIndex;
    }

    public void setYearIndex(int yearIndex) {
        mYearIndex = yearIndex;
    }

    public int getMonthIndex() {
        return mMonthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        mMonthIndex = monthIndex;
    }

    public int getDayIndex() {
        return mDayIndex;
    }

    public void setDayIndex(int dayIndex) {
        mDayIndex = dayIndex;
    }
}
