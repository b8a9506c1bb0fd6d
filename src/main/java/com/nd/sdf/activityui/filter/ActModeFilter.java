/*
 * Two-option multi-select filter for activity mode that turns the checked items into one integer
 * code. The first item maps to 1 and the second to 0, so the code is not the list index. Both
 * checked gives ALL_MODE (-1), and none gives EMPTY_MODE (-2).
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

public class ActModeFilter extends SimpleFilterModuleMulti {

    private static final int ALL_MODE = -1;
    public static final int EMPTY_MODE = -2;

    /**
     * Order matters, because getFilter reads items 0 and 1 by position.
     */
    private final List<IFilterItem> mFilterItemList = new ArrayList<>();

    public ActModeFilter() {
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_filter_act_mode_online)));
        mFilterItemList.add(new SimpleFilterItem(UiUtil.getStringRes(R.string.act_filter_act_mode_outline)));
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
        return UiUtil.getStringRes(R.string.act_filter_act_mode);
    }

    /**
     * 筛选没有选中的时候，默认传-2
     */
    public int getFilter() {
        int checkedCount = 0;
        int mode = EMPTY_MODE;
        if (mFilterItemList.get(0).isChecked()) {
            checkedCount++;
            // The first item yields 1, not its index 0.
            mode = 1;
        }
        if (mFilterItemList.get(1).isChecked()) {
            checkedCount++;
            mode = 0;
        }
        // For example, only the second item checked gives mode 0 with count 1, so the result is 0.
        // Both checked gives -1, and none gives -2.
        return checkedCount == 2 ? ALL_MODE : mode;
    }
}
