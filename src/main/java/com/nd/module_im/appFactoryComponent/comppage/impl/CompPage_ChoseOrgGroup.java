/*
 * Opens the "chose_org_groups" picker in CheckContactActivity, which offers both group and
 * organisation entry points. Previously selected users and groups come from comma-separated uid
 * and gid strings in the page URI. Users are built from their ids, and groups are resolved through
 * the local group list. Separate user and group count limits go to a TypeLimitGuard instead of a
 * single total. The builder then starts the activity with the caller's request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.module_im.search_v2.activity.SelectAction;
import com.nd.module_im.search_v2.activity.SelectGroupsAction;
import com.nd.module_im.search_v2.activity.SelectOrgAction;
import com.nd.module_im.search_v2.activity.TypeLimitGuard;
import com.nd.module_im.search_v2.datasource.ContactDataSource;
import com.nd.module_im.search_v2.match.MatchLevel;
import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

public class CompPage_ChoseOrgGroup extends CompPage_Base {
    /**
     * VORG_SHOW is unused here; only VORG_GONE is compared against the showVOrg value.
     */
    public static final String VORG_SHOW = "1";
    public static final String VORG_GONE = "0";
    private static final String PAGE_CONTACTS_CHOOSE = "chose_org_groups";
    public static final String PARAM_SHOW_VORG = "showVOrg";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SEL_UIDS = "seluids";
    private static final String PARAM_SEL_GIDS = "selGids";
    private static final String PARAM_SELECT_USER_SIZE = "selectUserSize";
    private static final String PARAM_SELECT_GROUP_SIZE = "selectGroupSize";

    @Override
    public String getPageName() {
        return PAGE_CONTACTS_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> uriParams = pageUri.getParam();

        boolean needShowVorg = true;
        String strTitle = null;
        String strSelectUids = null;
        String strSelectGids = null;
        int selectUserSize = 0;
        int selectGroupSize = 0;
        ArrayList<SearchResult> selectedItems = new ArrayList<>();
        // A null or empty map keeps the defaults: organisation view shown, no title, both size
        // limits 0 and no preselection.
        if (uriParams != null && !uriParams.isEmpty()) {
            // Only "0" hides the organisation view; a missing value is null and keeps it shown.
            needShowVorg = !VORG_GONE.equals(uriParams.get(PARAM_SHOW_VORG));
            strTitle = uriParams.get(PARAM_TITLE);
            strSelectUids = uriParams.get(PARAM_SEL_UIDS);
            strSelectGids = uriParams.get(PARAM_SEL_GIDS);

            if (!TextUtils.isEmpty(strSelectUids)) {
                String[] strUids = strSelectUids.split(",");
                for (String uid : strUids) {
                    // A non-numeric part, including the empty element from "5,,6", makes
                    // Long.parseLong throw, so the picker is not started.
                    selectedItems.add(UserItem.createFromId(Long.parseLong(uid)));
                }
            }

            if (!TextUtils.isEmpty(strSelectGids)) {
                String[] strGids = strSelectGids.split(",");
                for (String gid : strGids) {
                    // Groups missing from the local group list are dropped without notice.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
                    if(group != null) {
                        // The gid string is reused as the item id, with the conversation id and
                        // name taken from the cached Group.
                        GroupItem groupItem = GroupItem.create(gid, group.getConvid(), group.getGroupName(), MatchLevel.START);
                        selectedItems.add(groupItem);
                    }
                }
            }

            // Each limit stays 0 unless its key is present, and is parsed independently of the
            // other.
            if (uriParams.containsKey(PARAM_SELECT_USER_SIZE)) {
                selectUserSize = StringUtils.getInt(uriParams.get(PARAM_SELECT_USER_SIZE));
            }
            if (uriParams.containsKey(PARAM_SELECT_GROUP_SIZE)) {
                selectGroupSize = StringUtils.getInt(uriParams.get(PARAM_SELECT_GROUP_SIZE));
            }
        }

        SelectGroupsAction groupAction = new SelectGroupsAction();
        SelectOrgAction orgAction = new SelectOrgAction();
        ArrayList<SelectAction> headers = new ArrayList<>();
        // The header order sets the order the two entry points are given to the builder: groups
        // first, then organisations.
        headers.add(groupAction);
        headers.add(orgAction);

        CheckContactActivity.Builder builder = new CheckContactActivity.Builder(callBackListener.getActivityContext());
        builder.setDataSource(new ContactDataSource(null))
                .setContactHeaders(headers)
                .setSelectedContacts(selectedItems)
                .setTitle(strTitle)
                .setGuard(new TypeLimitGuard(selectUserSize, selectGroupSize))
                .setShowVorg(needShowVorg)
                .startForResult(callBackListener.getRequestCode());
    }

}
