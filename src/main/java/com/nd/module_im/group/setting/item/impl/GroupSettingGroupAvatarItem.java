package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.item.IGroupSettingItem;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The group's avatar and name, taking presses only when operable (the one setting page that shows
 * it, the customer service's, makes it not operable).
 */
public class GroupSettingGroupAvatarItem implements IGroupSettingItem {

    private final Activity mActivity;
    /**
     * Rows take presses unless setOperable says otherwise.
     */
    private boolean mOperable = true;

    public GroupSettingGroupAvatarItem(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setOperable(boolean operable) {
        mOperable = operable;
    }

    @Override
    public View getView(ViewGroup parent, Group group) {
        // Not attached to parent (false): the caller adds the row, and parent only supplies its
        // layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.im_group_setting_avatar_item, parent, false);
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), (ImageView) view.findViewById(R.id.iv_avatar), true);
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getGroupName());
        // Read when the row is built, so a later setOperable call leaves rows already built
        // unchanged.
        view.setClickable(mOperable);
        return view;
    }
}
