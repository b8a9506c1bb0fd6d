package com.nd.android.weiboui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The "social_weibo"
 * search source; net search, no results here.
 */
public class WeiboSearchProvider implements ISearchProvider<MicroblogInfoExt> {

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public Observable<List<MicroblogInfoExt>> getSearchObservable(ISearchCondition condition) {
        return Observable.just(Collections.<MicroblogInfoExt>emptyList());
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(MicroblogInfoExt item) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogInfoExt item) {
        ((TextView) holder.itemView).setText(item.getContent());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return new TextView(parent.getContext());
    }

    @Override
    public void onDestroy() {
    }
}
