/*
 * Three-option multi-select status filter that renders the checked items as a comma-separated list
 * of their indices. getFilter returns an empty string when nothing is checked. Otherwise it
 * returns the indices in ascending order with no trailing comma.
 */
package com.nd.sdf.activityui.filter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleMulti;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActStatusFilter extends SimpleFilterModuleMulti {

    private static final String ALL_STATUS = "-1";
    public static final String EMPTY_STATUS = "-2";

    /**
     * Order matters, because getFilter reads items 0, 1 and 2 by position.
     */
    private final List<IFilterItem> mFilterItemList = new ArrayList<>();

    public ActStatusFilter() {
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_str_status_before_start)));
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_activity_status_acting)));
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_activity_status_done)));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends IFilterItem> getFilterItem() {
        return mFilterItemList;
    }

    @Override
    public String getTitle() {
        return UiUtil.getStringRes(R.string.act_filter_act_status);
    }

    public String getFilter() {
        int checkedCount = 0;
        StringBuilder sb = new StringBuilder();
        if (mFilterItemList.get(0).isChecked()) {
            checkedCount++;
            // Items 0 and 1 append a trailing comma. Item 2 does not, since it is always last.
            sb.append(0).append(",");
        }
        if (mFilterItemList.get(1).isChecked()) {
            checkedCount++;
            sb.append(1).append(",");
        }
        if (mFilterItemList.get(2).isChecked()) {
            checkedCount++;
            sb.append(2);
        }

        String filter = ALL_STATUS;
        switch (checkedCount) {
            // With nothing checked the result is an empty string.
            case 0:
                filter = "";
                break;
            default:
                filter = sb.toString().trim();
                // Removes the comma left behind when item 2 is unchecked. For example, 0 and 1
                // checked builds "0,1," and returns "0,1", while 0 and 2 checked builds "0,2"
                // unchanged.
                if (filter.endsWith(",")) {
                    filter = filter.substring(0, filter.length() - 1);
                }
                break;
        }
        return filter;
    }
}
