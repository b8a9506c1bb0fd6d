/*
 * Multi-select filter over a list of activity tags that shows each tag's content as an item and
 * allows at most three checked at once. onItemClick blocks checking a fourth item with a toast and
 * otherwise leaves the toggle to the base class. getFilter joins the ids of the checked tags with
 * commas. Filter items are built in tag order, so item i stands for mTagList.get(i).
 */
package com.nd.sdf.activityui.filter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntToastUtil;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.SimpleFilterItem;
import com.nd.ent.filter.SimpleFilterModuleMulti;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Title:活动标签过滤器
 */

public class ActTagsFilter extends SimpleFilterModuleMulti {
    /**
     * Kept in constructor order so getFilter can map an item index back to its tag.
     */
    private List<ActivityTag> mTagList;
    private final List<IFilterItem> mFilterItemList = new ArrayList<>();

    /**
     * A null list throws in the loop below.
     */
    public ActTagsFilter(List<ActivityTag> tagsList) {
        mTagList = tagsList;
        for (ActivityTag tag : tagsList) {
            mFilterItemList.add(new SimpleFilterItem(tag.getContent()));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(int position) {
        // at most 3 tags may be checked at once
        if (!mFilterItemList.get(position).isChecked() && getCheckedCount() == 3) {
            // Unchecking a checked item is always allowed. Only checking a new item while three
            // are already checked shows the toast, with 3 formatted into the message.
            EntToastUtil.show(AppFactory.instance().getIApfApplication().getApplicationContext(),
                    AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.act_apply_max_tag, 3));
        } else {
            super.onItemClick(position);
        }
    }

    /**
     * Scans every item on each call instead of keeping a running count.
     */
    private int getCheckedCount() {
        int checkedCount = 0;
        for (int i = 0; i < mFilterItemList.size(); i++) {
            IFilterItem item = mFilterItemList.get(i);
            if (item.isChecked()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    @Override
    public List<? extends IFilterItem> getFilterItem() {
        return mFilterItemList;
    }

    @Override
    public String getTitle() {
        return UiUtil.getStringRes(R.string.act_filter_act_tag);
    }

    public String getFilter() {
        String filter;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mFilterItemList.size(); i++) {
            IFilterItem item = mFilterItemList.get(i);
            if (item.isChecked()) {
                // Relies on the index alignment set up in the constructor.
                ActivityTag tag = mTagList.get(i);
                sb.append(tag.getId()).append(",");
            }
        }
        filter = sb.toString();
        // For example, ids 5 and 9 checked build "5,9," and return "5,9". With nothing checked,
        // the builder is empty, has no trailing comma, and gives "".
        filter = filter.endsWith(",") ? filter.substring(0, filter.length() - 1) : "";
        return filter;
    }
}
