package com.nd.sdp.android.ent.tab;

/**
 * Callback for a tab chosen by a click on a ToolbarTab.
 */
public interface ToolbarTabCheckedListener {
    /**
     * @param tabs        此View
     * @param checkedItem 选中的条目index，从0开始标记
     */
    void checked(ToolbarTab tabs, int checkedItem);
}
