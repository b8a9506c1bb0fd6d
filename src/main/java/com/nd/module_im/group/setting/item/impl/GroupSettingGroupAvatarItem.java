package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.item.IGroupSettingItem;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The group's avatar and name; when operable, a press lets the user pick a new avatar image.
 */
public class GroupSettingGroupAvatarItem implements IGroupSettingItem {

    public static final int REQUEST_PICK_AVATAR = 1;

    private final Activity mActivity;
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.im_group_setting_avatar_item, parent, false);
        AvatarManger.instance.displayAvatar(null, String.valueOf(group.getGid()), (ImageView) view.findViewById(R.id.iv_avatar), true);
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getGroupName());
        if (mOperable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_AVATAR);
                }
            });
        }
        view.setClickable(mOperable);
        return view;
    }
}
