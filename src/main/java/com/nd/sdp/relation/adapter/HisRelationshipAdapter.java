/*
 * Lists another user's relationships, where uid, fixed at construction, decides which side of each
 * relationship a row shows. Each row shows the other side's avatar and a formatted title. Tapping
 * the avatar sends the "social_rlsp_goto_pbl" custom event and then opens that user's main page.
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

import java.util.List;

public class HisRelationshipAdapter extends BaseQuickAdapter<UserRelationship> {

    /**
     * The user whose relationships are listed; each item's userId is compared with this value, not
     * with the signed-in user.
     */
    private final long uid;

    @Override
    protected void convert(BaseViewHolder holder, UserRelationship o) {
        bindItem(holder, o);
    }

    public HisRelationshipAdapter(long uid, List<UserRelationship> data) {
        super(R.layout.relationship_his_relationship_item, data);
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final UserRelationship userRelationship) {
        // If uid is the userId side, the row shows and opens the target user and the title uses
        // getWordTwo; otherwise it shows and opens userId and uses getWordOne.
        if (uid == userRelationship.getUserId()) {
            ContentServiceAvatarManager.displayAvatar(userRelationship.getTargetUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
            // The template string is fetched first, and String.format then fills in the user name
            // and the relation word.
            baseViewHolder.setText(R.id.tv_relationship_name,
                    String.format(mContext.getString(
                            R.string.relation_list_title_his_item),
                            userRelationship.getUserName(),
                            userRelationship.getWordTwo())
            );
            // The listener captures this item, so a reused row view opens the user of whichever
            // item was bound to it last.
            baseViewHolder.setOnClickListener(R.id.iv_user_show, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    EventManager.INSTANCE.sendCustomEvent(mContext, "social_rlsp_goto_pbl");
                    ToPageHelper.toPersonMainPage(mContext, userRelationship.getTargetUserId());
                }
            });
        } else {
            ContentServiceAvatarManager.displayAvatar(userRelationship.getUserId(), ((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
            baseViewHolder.setText(R.id.tv_relationship_name,
                    String.format(
                            mContext.getString(R.string.relation_list_title_his_item),
                            userRelationship.getUserName(),
                            userRelationship.getWordOne())
            );
            baseViewHolder.setOnClickListener(R.id.iv_user_show, new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    EventManager.INSTANCE.sendCustomEvent(mContext, "social_rlsp_goto_pbl");
                    ToPageHelper.toPersonMainPage(mContext, userRelationship.getUserId());
                }
            });
        }

        // Marks the final row with last_line and every other row with nomre_line. Both views are
        // set each time because rows are reused; with 4 items only position 3 shows last_line.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            baseViewHolder.setVisible(R.id.nomre_line,false);
            baseViewHolder.setVisible(R.id.last_line,true);
        }else {
            baseViewHolder.setVisible(R.id.nomre_line,true);
            baseViewHolder.setVisible(R.id.last_line,false);
        }

    }

}
