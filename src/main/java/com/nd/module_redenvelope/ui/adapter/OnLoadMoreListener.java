/*
 * Callback the details adapter calls when the list has been scrolled to its last row.
 */
package com.nd.module_redenvelope.ui.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnLoadMoreListener {

    void onLoadMore(RecyclerView recyclerView);

}
