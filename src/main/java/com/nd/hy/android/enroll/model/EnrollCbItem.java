package com.nd.hy.android.enroll.model;

/**
 * One option of a checkbox form item and whether it is ticked.
 */
public class EnrollCbItem {
    private String value;
    /**
     * Ticked state of this option; false until setSelected is called.
     */
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
