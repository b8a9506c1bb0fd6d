package com.nd.sdp.transaction.sdk.bean;

/**
 * One choice of a state filter: the state value, the string resource naming it, an optional
 * extra text and whether it is the selected choice.
 */
public class TaskState {
    private int state;
    private int resId;
    private String text;
    private boolean selected;

    public TaskState(int state, int resId, String text, boolean selected) {
        this.state = state;
        this.resId = resId;
        this.text = text;
        this.selected = selected;
    }

    public int getState() {
        return state;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the selection can change. The state, resId and text are fixed at construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
