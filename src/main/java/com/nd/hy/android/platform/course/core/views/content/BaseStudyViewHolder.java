package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;

/**
 * A row holder of the catalogue list: onBindView looks its views up once, onPopulateView shows a
 * row in them.
 */
public abstract class BaseStudyViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View itemView) {
        super(itemView);
        // Called from the constructor, before the subclass's constructor body and field
        // initializers run: its fields aren't set yet here.
        onBindView(itemView);
    }

    public abstract void onBindView(View rootView);

    public abstract void onPopulateView(int position, CatalogListItem<T> catalogListItem);
}
