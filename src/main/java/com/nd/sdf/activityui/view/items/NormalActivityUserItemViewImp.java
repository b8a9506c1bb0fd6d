package com.nd.sdf.activityui.view.items;

import android.content.Context;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.participant.view.ActNormalActivityUserItemView;

/** The default participant row. */
public class NormalActivityUserItemViewImp implements ICreateActivityUserItemView {
    @Override
    public ActBaseActivityUserItemView createItemView(Context context) {
        // A new participant row view on every call; this is the style used by default.
        return new ActNormalActivityUserItemView(context);
    }
}
