/*
 * Lists relationships as rows that can be chosen one at a time. setNewData rebuilds
 * selectedPosition from each item's selected flag, onBindViewHolder copies that flag into the
 * row's checkbox, and selectPosition moves the flag, refreshing only the two affected rows.
 */
package com.nd.sdp.relation.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

public class DisplayRelationshipAdapter extends BaseQuickAdapter<UserRelationship> {

    /**
     * Index in mData of the selected row, or -1 for none.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder holder, UserRelationship o) {
        bindItem(holder, o);
    }

    public DisplayRelationshipAdapter(List data) {
        super(R.layout.relationship_display_relationship_item, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public int getSelectedPosition() {
    	return selectedPosition;
    }

    /**
     * When the current user is the userId side, the avatar shows the target user and the text
     * pairs the user name with getWordTwo; otherwise the avatar shows userId and the text uses
     * getWordOne.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, UserRelationship userRelationship) {
        long cuid = UCManager.getInstance().getCurrentUserId();
        if (cuid == userRelationship.getUserId()) {
            ContentServiceAvatarManager.displayAvatar(userRelationship.getTargetUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
            baseViewHolder.setText(R.id.tv_user_name, mContext.getString(R.string.relation_manage_display_relation_name,userRelationship.getUserName(),userRelationship.getWordTwo()));
        } else {
            ContentServiceAvatarManager.displayAvatar(userRelationship.getUserId(),((ImageView) baseViewHolder.getView(R.id.iv_user_show)));
            baseViewHolder.setText(R.id.tv_user_name, mContext.getString(R.string.relation_manage_display_relation_name,userRelationship.getUserName(),userRelationship.getWordOne()));
        }

        // Only the final row shows last_line: with 3 items, position 2 gets it and positions 0 and
        // 1 get nomre_line. Both views are set on every bind because row views are reused.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            baseViewHolder.setVisible(R.id.nomre_line,false);
            baseViewHolder.setVisible(R.id.last_line,true);
        }else {
            baseViewHolder.setVisible(R.id.nomre_line,true);
            baseViewHolder.setVisible(R.id.last_line,false);
        }

    }
    
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions) {
		super.onBindViewHolder(holder, positions);
		// After super has bound the row, the checkbox is set from the item's selected flag and
		// tagged with its position.
		CheckBox view = ((CheckBox)holder.itemView.findViewById(R.id.chbx_selected));
		if (view != null) {
			view.setChecked(mData.get(positions).isSelected());
			view.setTag(positions);
		}
	}

	/**
	 * Only the first selected item is recorded. If none is selected, selectedPosition is reset
	 * to -1.
	 */
	@Override
	public void setNewData(List<UserRelationship> data) {
		selectedPosition = -1;
		for(int i = 0; i < data.size(); i++) {
			UserRelationship relation = data.get(i);
			if(relation.isSelected()) {
				selectedPosition = i;
				break;
			}
		}
		
		super.setNewData(data);
	}

	public void selectPosition(int position) {
		List<UserRelationship> data = getData();
		if (data != null) {
			int size = data.size();

			// Example: with row 2 selected, selectPosition(4) marks item 4, clears item 2,
			// refreshes both rows and records 4. Choosing the current row, or an index at or past
			// size, is ignored.
			if (selectedPosition != position && position < size) {
				mData.get(position).setSelected(true);
				if (selectedPosition != -1) {
					mData.get(selectedPosition).setSelected(false);
					notifyItemChanged(selectedPosition);
				}
				if (position != -1) {
					notifyItemChanged(position);
				}
				
				selectedPosition = position;
			}
		}
	}
}
