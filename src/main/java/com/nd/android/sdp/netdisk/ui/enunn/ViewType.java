package com.nd.android.sdp.netdisk.ui.enunn;

/**
 * How the file list shows its entries: as rows or as a grid of icons. The value is what the
 * preferences store; the shift folds the mode into the adapter's view types.
 */
public enum ViewType {
    /**
     * The values are what the preferences store, so changing them changes how saved settings read
     * back.
     */
    AsList(0, 0),
    AsIcon(1, 4);

    private final int value;
    private final int shift;

    ViewType(int value, int shift) {
        this.value = value;
        this.shift = shift;
    }

    public int getValue() {
        return value;
    }

    public int getShift() {
        return shift;
    }

    /** The mode of a stored value; unknown values give the list. */
    public static ViewType fromValue(int value) {
        // Every stored value but 1 gives the list, for example 0, 2 or -1.
        return value == AsIcon.value ? AsIcon : AsList;
    }
}
