/*
 * Shows one black-listed user as a row with an avatar, a name and a delete button. The constructor
 * inflates the layout and wires the delete click. setData then either fills the row or blanks it.
 * A delete click checks the network first: with no connection it only shows a toast, otherwise it
 * hands the user last stored by setData to the listener.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.listener.ChatUserListener;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomBlackListItemView extends RelativeLayout{

    private ChatUserListener<IChatUser> listener;

    private IChatUser user;

    private ImageView avatarView;

    private ImageView deleteView;

    private TextView nameView;

    public ChatroomBlackListItemView(Context context, ChatUserListener<IChatUser> listener) {
        super(context);

        this.listener = listener;

        initView();
        bindListeners();
    }

    @SuppressWarnings("Duplicates")
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_black_list_item_view, this, true);
        // getLayoutParams is normally still null right after construction, so the fallback gives
        // the row AbsListView params that fill the width and height of its list slot.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams)getLayoutParams();
        if(params == null){
            params = new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        setLayoutParams(params);
        setBackgroundResource(R.color.chatroom_black_list_item_bg);

        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        deleteView = (ImageView)findViewById(R.id.iv_delete);
        nameView = (TextView)findViewById(R.id.tv_name);
    }

    private void bindListeners() {
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first. With no connection a toast is shown and the
                // listener is never called.
                if( !NetWorkUtils.isNetworkAvaiable(getContext()) ) {
                    ToastUtils.display(getContext(), R.string.chatroom_network_invalid);
                    return;
                }

                if(listener != null) {
                    // Forwards the user last stored by setData. A null setData leaves that field
                    // as it was, but it also hides the delete button.
                    listener.onUserDelete(user);
                }
            }
        });
    }

    public void setData(IChatUser user){
        // A null user blanks the row. The avatar and name become INVISIBLE and keep their space,
        // while the delete button becomes GONE.
        if(user == null) {
            avatarView.setVisibility(INVISIBLE);
            deleteView.setVisibility(GONE);
            nameView.setVisibility(INVISIBLE);

        } else {
            avatarView.setVisibility(VISIBLE);
            deleteView.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);

            // Reference comparison: the avatar is reloaded only when a different user object is
            // bound. Rebinding the same object skips the reload, but the name is still set every
            // time.
            if(this.user != user) {
                // 头像
                String userId = user.getId();
                AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId, this.avatarView, true);
            }

            this.user = user;

            // name
            nameView.setText(this.user.getName());
        }
    }

    public void reset(){
    }
}
