/*
 * Shows a blacklist as rows, each with the user's avatar and name, using the quick-adapter base
 * class whose convert callback forwards to bindItem. A tap on a row's tv_send_message view is
 * reported with that row's user id to the listener given at construction, and removeBlacklistItem
 * then drops the matching row from the shared mData list.
 */
package com.nd.sdp.relation.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relation.view.listener.DeleteBlacklistListener;
import com.nd.sdp.relationsdk.bean.BlacklistItem;

import java.util.List;

/**
 * 黑名单列表数据
 */
public class BlacklistAdapter extends BaseQuickAdapter<BlacklistItem> {

    /**
     * May be null, in which case taps are ignored.
     */
    private  DeleteBlacklistListener listener;


    @Override
    protected void convert(BaseViewHolder holder, BlacklistItem o) {
        bindItem(holder, o);
    }

    public BlacklistAdapter(List<BlacklistItem> mDatas, DeleteBlacklistListener deleteBlacklistListener) {
        super(R.layout.relationship_black_item, mDatas);
        listener = deleteBlacklistListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final BlacklistItem item) {
        ContentServiceAvatarManager.displayAvatar(item.getUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
        baseViewHolder.setText(R.id.tv_user_name, item.getUserName());
        baseViewHolder.setOnClickListener(R.id.tv_send_message, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteBlacklist(item.getUserId());
                }
            }
        });
    }

    /**
     * Removes only the first row whose user id matches and then stops; ids [5, 7, 7] with userId 7
     * remove index 1 alone. With no match the list is left unchanged.
     */
    public void removeBlacklistItem(long userId) {
        for(int i = 0; i < mData.size(); i++) {
            BlacklistItem item = mData.get(i);
            if (item.getUserId() == userId) {
                remove(i);
                break;
            }
        }
    }
}
