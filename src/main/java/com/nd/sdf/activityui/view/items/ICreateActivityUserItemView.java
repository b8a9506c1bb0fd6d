package com.nd.sdf.activityui.view.items;

import android.content.Context;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;

/** Makes the row view of a participant list. */
public interface ICreateActivityUserItemView {
    /**
     * Lets the participant adapter pick the row style without knowing the class.
     */
    ActBaseActivityUserItemView createItemView(Context context);
}
