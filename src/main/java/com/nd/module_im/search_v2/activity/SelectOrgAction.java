/*
 * Launches an organisation member picker. perform collects the ids of users already selected and
 * derives a person limit and an optional limit message from the guard. It then picks one of three
 * adapter launch methods, depending on VOrg support and whole-VOrg search mode.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

public class SelectOrgAction implements SelectAction {
    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_from_org;
    }

    @Override
    public void perform(SelectionGuard guard, ArrayList<SearchResult> selection, View anchor) {
        Activity activity = StyleUtils.contextWrapperToActivity(anchor.getContext());
        ArrayList<String> selectedUids = new ArrayList<>();
            /* 选择组织成员 */
        for (SearchResult item : selection) {
            if (item instanceof UserItem) {
                selectedUids.add(((UserItem) item).getUserId());
            }
        }
        // MaxCountGuard gives its whole limit here, whereas SelectGroupsAction subtracts the
        // selected users; TypeLimitGuard gives its person limit; any other guard leaves 0.
        int countLimit = 0;
        if (guard instanceof MaxCountGuard) {
            countLimit = ((MaxCountGuard) guard).getLimit();
        }

        if (guard instanceof TypeLimitGuard) {
            countLimit = ((TypeLimitGuard) guard).getPersonLimit();
        }
        // The message is built only for a positive limit, so with limit 0 the adapter receives
        // null.
        String strLimit = null;
        if (countLimit > 0) {
            strLimit = activity.getString(R.string.im_max_select_conact_limit, countLimit);
        }

        IOrgTreeAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        // VOrg screens need the adapter to report VOrg as available and CompPage_OrgTree to
        // support it; whole-VOrg search mode then selects the merged variant.
        boolean isSupportVOrg = adapter.isVOrgAvailable() && CompPage_OrgTree.isSupportVOrg();
        if (isSupportVOrg) {
            if (CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                adapter.startSelNodesActivity_VOrgMerge(
                        activity,
                        4098,
                        countLimit,
                        null,
                        selectedUids,
                        strLimit);
            } else {
                adapter.startSelNodesActivity_VOrg(
                        activity,
                        4098,
                        countLimit,
                        null,
                        selectedUids,
                        strLimit
                );
            }
        } else {
            // All three launches share request code 4098 and the same arguments, differing only in
            // the adapter method called.
            adapter.startSelNodesActivity(
                    activity,
                    4098,
                    countLimit,
                    null,
                    selectedUids,
                    strLimit
            );
        }
    }
}
