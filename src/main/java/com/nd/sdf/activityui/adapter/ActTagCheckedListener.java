package com.nd.sdf.activityui.adapter;

public interface ActTagCheckedListener {
    void notifyView(ApplyActTag tag, boolean isChecked);
}
