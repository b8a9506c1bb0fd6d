/*
 * Opens the "chose_person_groups" picker in CheckContactActivity, preloaded with users and groups
 * that were already selected. Comma-separated uid and gid strings from the page URI become
 * SearchResult items. Users are built straight from their ids, while groups are looked up in the
 * locally cached group list. One CheckContactAction header, a MaxCountGuard built from limitSize
 * and the organisation-view flag configure the builder, which starts the activity with the
 * caller's request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.CheckContactAction;
import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.module_im.search_v2.activity.MaxCountGuard;
import com.nd.module_im.search_v2.activity.SelectAction;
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

public class CompPage_ChoseContacts2 extends CompPage_Base {
    /**
     * VORG_SHOW is not read in this class; only VORG_GONE is compared against the showVOrg
     * parameter.
     */
    public static final String VORG_SHOW = "1";
    public static final String VORG_GONE = "0";
    private static final String PAGE_CONTACTS_CHOOSE = "chose_person_groups";
    public static final String PARAM_SHOW_VORG = "showVOrg";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SEL_UIDS = "seluids";
    private static final String PARAM_SEL_GIDS = "selGids";
    private static final String PARAM_LIMIT_SIZE = "limitSize";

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
        int limitSize = 0;
        ArrayList<SearchResult> selectedItems = new ArrayList<>();
        // A null or empty parameter map leaves the defaults: organisation view shown, no title,
        // limit 0 and nothing preselected.
        if (uriParams != null && !uriParams.isEmpty()) {
            // Only the exact string "0" hides the organisation view; a missing key yields null,
            // which keeps it shown.
            needShowVorg = !VORG_GONE.equals(uriParams.get(PARAM_SHOW_VORG));
            strTitle = uriParams.get(PARAM_TITLE);
            strSelectUids = uriParams.get(PARAM_SEL_UIDS);
            strSelectGids = uriParams.get(PARAM_SEL_GIDS);

            if (uriParams.containsKey(PARAM_LIMIT_SIZE)) {
                limitSize = StringUtils.getInt(uriParams.get(PARAM_LIMIT_SIZE));
            }

            if (!TextUtils.isEmpty(strSelectUids)) {
                String[] strUids = strSelectUids.split(",");
                for (String uid : strUids) {
                    // Each part goes through Long.parseLong, so a non-numeric part, or the empty
                    // element produced by "1,,2", throws NumberFormatException and the page is not
                    // opened.
                    selectedItems.add(UserItem.createFromId(Long.parseLong(uid)));
                }
            }

            if (!TextUtils.isEmpty(strSelectGids)) {
                String[] strGids = strSelectGids.split(",");
                for (String gid : strGids) {
                    // A gid that is not in the local group list is skipped, so fewer group items
                    // than ids may end up preselected.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
                    if(group != null) {
                        // The original gid string is kept as the item id, with the conversation id
                        // and name taken from the cached Group.
                        GroupItem groupItem = GroupItem.create(gid, group.getConvid(), group.getGroupName(), MatchLevel.START);
                        selectedItems.add(groupItem);
                    }
                }
            }
        }

        CheckContactAction action = new CheckContactAction();
        ArrayList<SelectAction> headers = new ArrayList<>();
        headers.add(action);

        CheckContactActivity.Builder builder = new CheckContactActivity.Builder(callBackListener.getActivityContext());
        builder.setDataSource(new ContactDataSource(null))
                .setContactHeaders(headers)
                .setSelectedContacts(selectedItems)
                .setTitle(strTitle)
                .setGuard(new MaxCountGuard(limitSize))
                .setShowVorg(needShowVorg)
                .setReturnOnSubSelectResultOk(true)
                .startForResult(callBackListener.getRequestCode());
    }

}
