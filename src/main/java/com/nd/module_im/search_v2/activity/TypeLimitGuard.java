/*
 * Applies separate caps to users and to groups. check counts each type in the current selection
 * and tests only the cap that matches the candidate's type, showing a toast when that cap is
 * reached.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;

import java.util.List;

public class TypeLimitGuard implements SelectionGuard {
    private int personLimit;
    private int groupLimit;

    public TypeLimitGuard(int personLimit, int groupLimit) {
        this.personLimit = personLimit;
        this.groupLimit = groupLimit;
    }

    @Override
    public boolean check(Activity activity, SearchResult result, List<SearchResult> current) {
        // [0]: selected users, [1]: selected groups
        int[] countWrapper = new int[2];
        // Items that are neither users nor groups are counted in neither slot.
        for (SearchResult item : current) {
            if (item instanceof UserItem) {
                countWrapper[0]++;
            } else if (item instanceof GroupItem) {
                countWrapper[1]++;
            }
        }

        // A limit of zero or less turns off that type's check, and candidates of any other type
        // always pass. Example: personLimit 3 with 3 users selected rejects another user but still
        // accepts a group when groupLimit is 0.
        boolean ok = false;
        if (result instanceof UserItem && personLimit > 0 && countWrapper[0] >= personLimit) {
            ToastUtils.display(activity, activity.getString(R.string.im_max_select_conact_limit, personLimit));
        } else if (result instanceof GroupItem && groupLimit > 0 && countWrapper[1] >= groupLimit) {
            ToastUtils.display(activity, activity.getString(R.string.im_max_select_conact_limit, groupLimit));
        } else {
            ok = true;
        }

        return ok;
    }

    public int getPersonLimit() {
        return personLimit;
    }

    public int getGroupLimit() {
        return groupLimit;
    }
}
