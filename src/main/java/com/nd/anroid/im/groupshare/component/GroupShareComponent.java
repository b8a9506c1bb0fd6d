package com.nd.anroid.im.groupshare.component;

import android.content.Context;

import com.nd.anroid.im.groupshare.GroupShareManager;
import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The group share component (com.nd.sdp.component.groupshareplug-in): its data providers, and its
 * page "groupshare" (gid=..., dir_id=... for a folder other than the root), a group's shared
 * files. goPage finds the group's tenant first, then opens the page.
 */
public class GroupShareComponent extends ComponentBase {

    public static final String PAGE_GROUP_SHARE = "groupshare";
    private static final String PARAM_GID = "gid";
    private static final String PARAM_DIR_ID = "dir_id";

    @Override
    public void onInit() {
        super.onInit();
        // Providers are registered at init, so other components can query tenants and tokens
        // before any page opens.
        GroupShareManager.getInstance().registerDataProvider();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name, or a null uri, gives null.
        if (!isGroupSharePage(pageUri)) {
            return null;
        }
        PageWrapper page = new PageWrapper(GSCollectionActivity.class.getName());
        // A missing or non-numeric gid or dir_id is passed as 0. A missing dir_id is how the root
        // directory is asked for.
        page.setIntent(JumpUtils.getMainIntent(context, getLong(pageUri, PARAM_GID), getLong(pageUri, PARAM_DIR_ID)));
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (isGroupSharePage(pageUri)) {
            // Other page names are ignored without an error.
            GroupShareManager.getInstance().jumpToSpecificDir(context, getLong(pageUri, PARAM_GID),
                    getLong(pageUri, PARAM_DIR_ID));
        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        // Clears the session's tenant cache.
        GroupShareManager.getInstance().logout();
    }

    private static boolean isGroupSharePage(PageUri pageUri) {
        return pageUri != null && PAGE_GROUP_SHARE.equals(pageUri.getPageName());
    }

    /** The page's number parameter, 0 when missing or not a number. */
    private static long getLong(PageUri pageUri, String key) {
        // Trimmed, so " 12 " parses as 12. A value outside the long range throws
        // NumberFormatException and gives 0 as well.
        String value = pageUri.getParam() == null ? null : pageUri.getParam().get(key);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
