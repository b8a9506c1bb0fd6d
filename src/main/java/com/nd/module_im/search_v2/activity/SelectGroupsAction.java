/*
 * Launches the group picker. perform splits the current selection into group ids, which are passed
 * as preselected, and a count of selected users. It then works out from the guard's type how many
 * groups may be chosen.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

public class SelectGroupsAction implements SelectAction {


    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public void perform(SelectionGuard guard, ArrayList<SearchResult> selection, View anchor) {
        Activity activity = StyleUtils.contextWrapperToActivity(anchor.getContext());
        ArrayList<String> groupIds = new ArrayList<>();
        int countOfUsers = 0;
        for (SearchResult item : selection) {
            if (item instanceof GroupItem) {
                groupIds.add(((GroupItem) item).getGroupId());
            } else if (item instanceof UserItem) {
                countOfUsers++;
            }
        }

        // Under MaxCountGuard, selected users use up part of the shared cap: limit 10 with 3 users
        // selected leaves 7; a guard of any other type leaves 0.
        int countLimit = 0;
        if (guard instanceof MaxCountGuard) {
            countLimit = ((MaxCountGuard) guard).getLimit() - countOfUsers;
        } else if (guard instanceof TypeLimitGuard) {
            countLimit = ((TypeLimitGuard) guard).getGroupLimit();
        }

        // Negative remainders, such as limit 0 or limit 2 with 3 users selected, are clamped to 0
        // before launching with request code 4099.
        SelGroupsActivity.start(activity,
                4099,
                0,
                null,
                groupIds,
                (countLimit < 0 ? 0 : countLimit),
                true,
                null,
                false);
    }
}
