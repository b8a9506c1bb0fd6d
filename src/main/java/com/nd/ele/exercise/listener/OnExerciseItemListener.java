package com.nd.ele.exercise.listener;

/** The catalogue row's left icon: opens or closes a chapter, or starts a leaf's exercise. */
public interface OnExerciseItemListener {
    /**
     * position is the row's adapter position at tap time. It can be RecyclerView.NO_POSITION.
     */
    void onLeftIconClick(int position);
}
