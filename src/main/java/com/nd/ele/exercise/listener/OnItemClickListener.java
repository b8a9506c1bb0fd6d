package com.nd.ele.exercise.listener;

import android.view.View;

/**
 * A tap on a whole catalogue row: view is the row, position its adapter position at tap time.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
