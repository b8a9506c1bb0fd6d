/*
 * Stand-in for the file collection UI library's BaseCollectionViewHolder, which is outside code: a row of a collection's list: the entry's name (a folder's or a file's, a pinned one marked) and, when picking, a check box.
 */
package com.nd.android.im.filecollection.ui.collection.item.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.ap1538287635133.R;

public class BaseCollectionViewHolder extends RecyclerView.ViewHolder {

    private final TextView mName;
    private final TextView mKind;
    private final CheckBox mCheck;

    public BaseCollectionViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.cscollection_item_name);
        mKind = (TextView) itemView.findViewById(R.id.cscollection_item_kind);
        mCheck = (CheckBox) itemView.findViewById(R.id.cscollection_item_check);
    }

    /** checkable: the list is picking entries, and this one may be picked. */
    public void bind(ICSEntity entity, boolean checkable, boolean checked) {
        mName.setText(entity.getName());
        String kind = itemView.getContext().getString(entity.getBeanData().isDir()
                ? R.string.cscollection_kind_dir : R.string.cscollection_kind_file);
        if (entity.isTop()) {
            kind = kind + " · " + itemView.getContext().getString(R.string.cscollection_kind_top);
        }
        mKind.setText(kind);
        mCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        mCheck.setChecked(checked);
    }
}
