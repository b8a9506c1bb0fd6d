/*
 * Two-option multi-select filter for join status that turns the checked items into one integer
 * code. getFilter returns 0 when only the first item is checked and 1 when only the second is. It
 * returns ALL_JOIN (-1) when both are checked and EMPTY_JOIN (-2) when neither is.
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

public class ActJoinFilter extends SimpleFilterModuleMulti {

    private static final int ALL_JOIN = -1;
    public static final int EMPTY_JOIN = -2;

    /**
     * Order matters, because getFilter reads items 0 and 1 by position.
     */
    private final ArrayList<IFilterItem> mFilterItemList = new ArrayList<>();

    public ActJoinFilter() {
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_filter_act_joining)));
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_filter_act_not_join)));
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
        return UiUtil.getStringRes(R.string.act_filter_act_join_status);
    }

    public int getFilter() {
        int checkedCount = 0;
        // Stays -2 when neither item is checked.
        int status = EMPTY_JOIN;
        if (mFilterItemList.get(0).isChecked()) {
            checkedCount++;
            status = 0;
        }
        if (mFilterItemList.get(1).isChecked()) {
            checkedCount++;
            status = 1;
        }
        // When both are checked, status has already become 1, but a count of 2 overrides it to -1.
        return checkedCount == 2 ? ALL_JOIN : status;
    }
}
