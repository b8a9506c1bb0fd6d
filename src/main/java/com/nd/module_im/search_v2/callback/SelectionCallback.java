package com.nd.module_im.search_v2.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.search_v2.model.GroupItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the contact picker does with the confirmed selection: without a confirm event it goes back
 * to the caller as the result (KEY_SELECTION, with the people's uids under KEY_UIDS and the groups'
 * ids under KEY_GIDS) and the picker closes; with one, the event carries the uids and gids.
 */
public class SelectionCallback implements Serializable {

    public static final String KEY_SELECTION = "selection";
    public static final String KEY_UIDS = "uids";
    public static final String KEY_GIDS = "gids";

    private final String mConfirmEvent;

    public SelectionCallback(String confirmEvent) {
        mConfirmEvent = confirmEvent;
    }

    public void onSelected(Activity activity, List<SearchResult> selection) {
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> gids = new ArrayList<>();
        // Results that are neither users nor groups go into KEY_SELECTION only, not into uids or
        // gids.
        for (SearchResult result : selection) {
            if (result instanceof UserItem) {
                uids.add(((UserItem) result).getUserId());
            } else if (result instanceof GroupItem) {
                gids.add(((GroupItem) result).getGroupId());
            }
        }
        // A null or empty event returns the selection as the activity result.
        if (TextUtils.isEmpty(mConfirmEvent)) {
            // Copied into an ArrayList so the extra is Serializable whatever List was passed.
            Intent data = new Intent().putExtra(KEY_SELECTION, new ArrayList<>(selection))
                    .putStringArrayListExtra(KEY_UIDS, uids)
                    .putStringArrayListExtra(KEY_GIDS, gids);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            MapScriptable<String, ArrayList<String>> param = new MapScriptable<>();
            param.put(KEY_UIDS, uids);
            param.put(KEY_GIDS, gids);
            // This path sets no result and doesn't finish the activity.
            AppFactory.instance().triggerEvent(activity, mConfirmEvent, param);
        }
    }
}
