package com.nd.module_im.group.setting.item;

import android.view.View;
import android.view.ViewGroup;

import nd.sdp.android.im.sdk.group.Group;

/**
 * One row of a group's settings page.
 */
public interface IGroupSettingItem {

    /** False shows the row without letting the user change it. */
    void setOperable(boolean operable);

    /**
     * Call setOperable before this: the row may read the flag only here.
     */
    View getView(ViewGroup parent, Group group);
}
