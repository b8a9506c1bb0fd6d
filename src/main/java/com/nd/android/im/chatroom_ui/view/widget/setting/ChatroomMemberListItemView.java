/*
 * Shows one chat room member as a row with an avatar, a name and a role badge. setData acts only
 * on a non-null member. It reloads the avatar only when a different member object is bound. The
 * badge shows with its own background and text for ADMIN and OWNER, and is hidden for any other
 * role.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomMemberListItemView extends RelativeLayout{

    private IChatRoomMember member;

    private ImageView avatarView;

    private TextView nameView;

    private TextView roleView;

    @SuppressWarnings("Duplicates")
    public ChatroomMemberListItemView(Context context) {
        super(context);

        initView();
    }

    @SuppressWarnings("Duplicates")
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_select_admin_item_view, this, true);
        // The params are always replaced with AbsListView params that fill the list slot, whatever
        // was set before.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_white_ripple);

        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        nameView = (TextView)findViewById(R.id.tv_name);
        roleView = (TextView)findViewById(R.id.tv_role);
    }

    public void setData(IChatRoomMember member){
        // A null member changes nothing, so the row keeps showing the previous member.
        if(member != null) {

            // Reference check: binding the same member object again skips the avatar reload, but
            // the name and role are still refreshed.
            if(this.member != member) {
                // 头像
                setAvatar(member.getId());
            }

            this.member = member;

            // name
            setName(this.member);

            // role
            setRole(this.member.getRole());
        }
    }

    private void setAvatar(String uid){
        AvatarManger.instance.displayAvatar(MessageEntity.getType(uid), uid, avatarView, true);
    }

    @SuppressWarnings("Duplicates")
    private void setName(IChatUser user){
        // The empty default makes a null user clear the name rather than leave the old text in
        // place.
        String name = "";

        if(user != null) {
            name = user.getName();
        }

        nameView.setText(name);
    }

    private void setRole(ChatRoomMemberRole role){
        // Switching on a null enum throws NullPointerException, so a null role is mapped to MEMBER
        // first, which hides the badge.
        role = role != null ? role : ChatRoomMemberRole.MEMBER;

        switch (role){
            case ADMIN:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_admin_bg);
                roleView.setText(R.string.chatroom_administrator);
                roleView.setVisibility(VISIBLE);
                break;
            case OWNER:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_owner_bg);
                roleView.setText(R.string.chatroom_creator);
                roleView.setVisibility(VISIBLE);
                break;
            // MEMBER and any other value set the badge to GONE, so it takes no space in the row.
            case MEMBER:
            default:
                roleView.setVisibility(GONE);
                break;
        }
    }
}
