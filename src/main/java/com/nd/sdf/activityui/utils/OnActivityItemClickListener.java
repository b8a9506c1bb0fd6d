package com.nd.sdf.activityui.utils;

/**
 * Row callbacks: open the activity with this id, or delete it.
 */
public interface OnActivityItemClickListener {
    void OnActivityItemClick(String activityId);
    void onDelete(String activityId);
}
