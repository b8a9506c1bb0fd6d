/*
 * Builds a multi-select filter of activity types and turns the checked entries into a
 * comma-separated string of type ids. The constructor copies the given types, drops those with
 * type id -2 and adds one named item for each remaining type, so item i and type i always describe
 * the same type. getFilter depends on that pairing to map checks back to ids, and reset unchecks
 * every item.
 */
package com.nd.sdf.activityui.filter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleMulti;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActTypeFilter extends SimpleFilterModuleMulti {
    private final List<IFilterItem> mFilterItemList = new ArrayList<>();
    private List<ActivityType> mActivityTypeList;
    public static final String SP = ",";
    public ActTypeFilter(List<ActivityType> activityTypeList) {
        // The copy lets entries be removed without touching the caller's list, and removal goes
        // through the iterator so both lists end up with equal length and order.
        mActivityTypeList = new ArrayList<>(activityTypeList);
        Iterator<ActivityType> iterator = mActivityTypeList.iterator();
        while (iterator.hasNext()) {
            ActivityType next = iterator.next();
            if(next.getType_id() == -2) {
                iterator.remove();
                continue;
            }
            mFilterItemList.add(new SimpleFilterItem(next.getType_name()));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void reset() {
        for (IFilterItem iFilterItem : mFilterItemList) {
            if(iFilterItem.isChecked()) {
                iFilterItem.setChecked(false);
            }
        }

    }

    @Override
    public List<? extends IFilterItem> getFilterItem() {
        return mFilterItemList;
    }

    @Override
    public String getTitle() {
        return UiUtil.getStringRes(R.string.act_filter_act_type);
    }

    public String getFilter() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mFilterItemList.size(); i++) {
            IFilterItem iFilterItem = mFilterItemList.get(i);
            if (!iFilterItem.isChecked()) {
                continue;
            }
            ActivityType activityType = mActivityTypeList.get(i);
            sb.append(activityType.getType_id())
                    .append(SP);
        }
        // Drops the trailing separator: ids 3, 5 and 7 with 3 and 7 checked build "3,7," and
        // return "3,7"; with nothing checked the builder is empty and the result is "".
        return sb.toString().endsWith(SP) ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }
}
