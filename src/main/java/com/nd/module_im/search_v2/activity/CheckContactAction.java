/*
 * Opens the contact-checking screen from a selection view. perform gets the hosting Activity from
 * the anchor view's context. It then starts CheckContactActivity for a result, handing it the
 * current selection and the same guard.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.search_v2.callback.SelectionCallback;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

public class CheckContactAction implements SelectAction {

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public void perform(SelectionGuard guard, ArrayList<SearchResult> selection, View anchor) {
        Activity activity = StyleUtils.contextWrapperToActivity(anchor.getContext());
        // Request code 4097 differs from the codes used by the org (4098) and group (4099)
        // actions, so results returned to the activity can be told apart.
        new CheckContactActivity.Builder(activity).setSelectionCallback(new SelectionCallback(null)).setSelectionGuard(guard)
                .setSelectedContacts(selection)
                .setNeedResultOnBackBtn(true)
                .startForResult(4097);
    }
}
