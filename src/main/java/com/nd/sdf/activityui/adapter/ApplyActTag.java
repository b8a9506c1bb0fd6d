package com.nd.sdf.activityui.adapter;

import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;

/** A tag shown in the tag picker; checking it tells the picker. */
public class ApplyActTag extends ActivityTag {
    private ActTagCheckedListener mCheckedListener;

    public void setCheckedListener(ActTagCheckedListener listener) {
        mCheckedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (mCheckedListener != null) {
            mCheckedListener.notifyView(this, checked);
        }
    }
}
