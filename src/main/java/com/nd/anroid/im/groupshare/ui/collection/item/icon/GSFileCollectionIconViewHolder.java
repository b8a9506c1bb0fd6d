package com.nd.anroid.im.groupshare.ui.collection.item.icon;

import android.view.View;

import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;

/**
 * An icon-mode cell of the group share page.
 */
public class GSFileCollectionIconViewHolder extends BaseCollectionViewHolder {

    /**
     * Adds nothing to the base holder; the type marks the group share icon cells.
     */
    public GSFileCollectionIconViewHolder(View pItemView) {
        super(pItemView);
    }
}
