/*
 * Caps the total number of selected search results, whatever their type; SelectGroupsAction and
 * SelectOrgAction read the cap through getLimit to size their pickers.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.model.SearchResult;

import java.util.List;

public class MaxCountGuard implements SelectionGuard {
    private int limit;

    public MaxCountGuard(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean check(Activity activity, SearchResult ignored, List<SearchResult> current) {
        // A limit of zero or less turns the check off; with limit 5 and five items already
        // selected, a sixth is refused with a toast.
        if (limit > 0 && current.size() >= limit) {
            ToastUtils.display(activity, activity.getString(R.string.im_max_select_conact_limit, limit));
            return false;
        }

        return true;
    }

    public int getLimit() {
        return limit;
    }
}
