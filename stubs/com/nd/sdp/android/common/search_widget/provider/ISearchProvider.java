package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * Stand-in for the search widget's ISearchProvider, which is outside code: one source of search
 * results, which also makes and fills the result rows.
 */
public interface ISearchProvider<T> {

    /** Id the provider is registered under. */
    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    SearchMode getSearchMode();

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    int getItemViewType(T item);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /** View shown when nothing was found for the keyword. */
    View getSearchNoneView(ViewGroup parent, String keyword);

    void onDestroy();

    /** Opens the item with that id; nothing by default. */
    default void onItemClick(Context context, String id) {
    }
}
