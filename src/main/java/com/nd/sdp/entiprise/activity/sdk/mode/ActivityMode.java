package com.nd.sdp.entiprise.activity.sdk.mode;

/** A way an activity is held (the activity's mode value), as a choice with a title. */
public class ActivityMode {
    private final String mTitle;
    private final int mMode;
    /**
     * Selection on screen only; isEquals ignores it and the title.
     */
    private boolean mChecked;

    public ActivityMode(String title, int mode) {
        mTitle = title;
        mMode = mode;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /** The same mode value; null matches nothing. */
    public boolean isEquals(ActivityMode other) {
        // Compares the mode value alone, so two titles for one mode match.
        return other != null && other.mMode == mMode;
    }
}
