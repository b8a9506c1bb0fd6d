package com.nd.android.weiboui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The "social_weibo" search source: a net search answered by the microblog service's search.
 */
public class WeiboSearchProvider implements ISearchProvider<MicroblogInfoExt> {

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public Observable<List<MicroblogInfoExt>> getSearchObservable(final ISearchCondition condition) {
        return Observable.fromCallable(new Callable<List<MicroblogInfoExt>>() {
            @Override
            public List<MicroblogInfoExt> call() throws Exception {
                MicroblogInfoExtList found = MicroblogManager.INSTANCE.getMicroblogListService()
                        .search(condition.getKeyword(), condition.getOffset(), condition.getCount());
                return found == null || found.getItems() == null ? Collections.<MicroblogInfoExt>emptyList() : found.getItems();
            }
        });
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
