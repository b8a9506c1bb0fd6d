/*
 * Lists the signed-in user's relationships, each row showing the other person's avatar, name and
 * relation word. Which side counts as the other person is decided per row by comparing the current
 * user id from UCManager with the item's userId. Each row gets two click actions. The
 * tv_send_message view sends the "social_rlsp_send_msg" event and opens a chat, and the avatar
 * opens a main page; both target the user the avatar shows.
 */
package com.nd.sdp.relation.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relation.ToPageHelper;
import com.nd.sdp.relation.event.EventManager;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

public class MyRelationshipAdapter extends BaseQuickAdapter<UserRelationship> {

    @Override
    protected void convert(BaseViewHolder holder, UserRelationship o) {
        bindItem(holder, o);
    }

    public MyRelationshipAdapter(List data) {
        super(R.layout.relationship_manage_my_relationship_item, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final UserRelationship userRelationship) {
        // Read on every bind, so each row follows the account that is signed in when it is bound.
        long cuid = UCManager.getInstance().getCurrentUserId();
        // When the current user is on the userId side, the name view gets getUserName, the
        // relationship view fills relation_manage_name with getWordOne, and the target user is
        // shown and targeted.
        if (cuid == userRelationship.getUserId()) {
        	baseViewHolder.setText(R.id.tv_user_name, userRelationship.getUserName());
        	baseViewHolder.setText(R.id.tv_relationship_name, mContext.getString(R.string.relation_manage_name, userRelationship.getWordOne()));
            ContentServiceAvatarManager.displayAvatar(userRelationship.getTargetUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));

            // Listeners are set anew on each bind and capture this item, so a recycled row acts on
            // its current data.
            baseViewHolder.setOnClickListener(R.id.tv_send_message, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    EventManager.INSTANCE.sendCustomEvent(mContext, "social_rlsp_send_msg");
                    // Passes the target user id, 0 and the item's user name to the chat page.
                    ToPageHelper.toImChatPage(mContext, userRelationship.getTargetUserId(), 0, userRelationship.getUserName());
                }
            });
            baseViewHolder.setOnClickListener(R.id.iv_user_show, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    ToPageHelper.toPersonMainPage(mContext, userRelationship.getTargetUserId());
                }
            });
        } else {
            // When the current user is on the target side, the avatar and both actions use userId,
            // and the relationship view combines the user name with getWordTwo.
            ContentServiceAvatarManager.displayAvatar(userRelationship.getUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
            baseViewHolder.setText(R.id.tv_user_name, userRelationship.getUserName());
            baseViewHolder.setText(R.id.tv_relationship_name, mContext.getString(R.string.relation_manage_display_relation_name,userRelationship.getUserName(),userRelationship.getWordTwo()));
            baseViewHolder.setOnClickListener(R.id.tv_send_message, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    EventManager.INSTANCE.sendCustomEvent(mContext, "social_rlsp_send_msg");
                    ToPageHelper.toImChatPage(mContext, userRelationship.getUserId(), 0, userRelationship.getUserName());
                }
            });
            baseViewHolder.setOnClickListener(R.id.iv_user_show, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    ToPageHelper.toPersonMainPage(mContext, userRelationship.getUserId());
                }
            });

        }
        // Same last-row rule as the other relationship adapters: only index size - 1 shows
        // last_line. Both views are set each time because row views are reused.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            baseViewHolder.setVisible(R.id.nomre_line,false);
            baseViewHolder.setVisible(R.id.last_line,true);
        }else {
            baseViewHolder.setVisible(R.id.nomre_line,true);
            baseViewHolder.setVisible(R.id.last_line,false);
        }

    }

}
