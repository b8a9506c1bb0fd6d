/*
 * Supplies activity results to a shared search widget: it reports a fixed source code, network
 * mode and header and footer strings, builds an Observable that queries the activity search DAO
 * with the widget's keyword, count and offset, and creates and binds a RecyclerView row for each
 * result. getSearchObservable records the keyword in mKeyWord, which onBindViewHolder later uses
 * to highlight activity names. Each bound row stores its activity id as the view tag, and the row
 * holder's click reads it back and opens ActDetailActivity through onItemClick.
 */
package com.nd.sdf.activityui.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.entiprise.activity.sdk.search.ActSearchDao;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResult;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动搜索 Provider
 */
@Keep
public class ActivitySearchProvider implements ISearchProvider<ActSearchResult>
    , ISearchItemClickListener{

    private static final String TAG = "ActivitySearchProvider";
    /**
     * Keyword of the most recent query, set when the Observable is requested rather than when it
     * runs; rows bound after a newer query highlight the newer keyword.
     */
    private String mKeyWord;

    /**
     * 获取资源编码
     *
     * @return 资源编码
     */
    @Override
    public String getSearchSourceCode() {
        return "social_activity";
    }

    /**
     * 获取搜索结果
     *
     * @param condition 查询条件
     */
    @Override
    public Observable<List<ActSearchResult>> getSearchObservable(final ISearchCondition condition) {
        mKeyWord = condition.getKeyword();
        // The DAO call blocks and runs on whichever thread subscribes, since this method sets no
        // scheduler.
        return Observable.create(new Observable.OnSubscribe<List<ActSearchResult>>() {
            @Override
            public void call(Subscriber<? super List<ActSearchResult>> subscriber) {
                try {
                    //keyWord 需要URL Encode utf-8
                    //limit 获取条数
                    //offset 偏移量
                    //scopeId 传空
                    //scopeType 传空
                    ActSearchParams params = new ActSearchParams();
                    params.setKeyWord(Uri.encode(condition.getKeyword(), "UTF-8"));
                    params.setLimit(condition.getCount());
                    params.setOffset(condition.getOffset());
                    params.setScope_id("");
                    params.setScope_type("");
                    ActSearchResultList list = new ActSearchDao(params).get();

                    // A null list or null result list emits no onNext, so the subscriber sees
                    // completion with no items.
                    if (list != null && list.getSearchResultList() != null) {
                        subscriber.onNext(list.getSearchResultList());
                    }
                } catch (DaoException e) {
                    // DAO failures are logged and passed to the subscriber through onError.
                    Log.e(TAG, "getSearchObservable error, " + e);
                    subscriber.onError(e);
                } finally {
                    // In finally so the stream terminates in every path, including the no-results
                    // case.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 获取 header 的文字 id
     */
    @Override
    public int getSectionHeaderStringResId() {
        return R.string.act_search_title;
    }

    /**
     * 获取 footer 的文字 id
     */
    @Override
    public int getSectionFooterStringResId() {
        return R.string.act_search_bottom_title;
    }

    /**
     * 获取每个 item 的 view 类型标识
     */
    @Override
    public int getItemViewType(ActSearchResult searchItem) {
        // Only one row type exists, so onCreateViewHolder ignores viewType and onBindViewHolder
        // can cast every holder to ActivityItemViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.act_activity_search_item, parent, false);
        return new ActivityItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ActSearchResult item) {
        Context context = holder.itemView.getContext();
        ActivityItemViewHolder itemViewHolder = (ActivityItemViewHolder) holder;

        //加载封面图
        ActImageLoaderUtils.displayImageByDentryId(
                itemViewHolder.mIvPoster,
                item.getActivityModule().getPoster(),
                R.drawable.act_activity_list_icon_picture_failure
                , R.drawable.act_activity_list_icon_picture_default
        );
        //设置活动名称
        UiUtil.getSearchActivityName(
                itemViewHolder.mTvTitle
                , item.getActivityModule().getName()
                , mKeyWord
                , context.getResources().getColor(R.color.color3)
        );
        //设置活动参与人数
        String strApplyNum = context.getResources()
                .getString(R.string.act_search_applied_count, item.getActivityModule().getApply_num());
        itemViewHolder.mTvAppliedCount.setText(strApplyNum);
        //设置活动状态
        UiUtil.handleAtyStatus(itemViewHolder.mTvStatus, item.getActivityModule().getStatus());

        //设置tag activity id
        itemViewHolder.itemView.setTag(item.getActivityModule().getActivityId());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyWord) {
        return null;
    }

    /**
     * 获取该搜索源为网络或本地
     *
     * @return 搜索模式
     */
    @Override
    public SearchMode getSearchMode() {
        // Matches the network DAO query built in getSearchObservable.
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onItemClick(Context context, String activityId) {
        // Shared by row clicks through the holder; it only delegates to the detail-screen
        // launcher.
        gotoActivityDetail(context, activityId);
    }

    private void gotoActivityDetail(Context context, String activityId) {
        Intent intent = new Intent();
        intent.setClass(context, ActDetailActivity.class);
        // The detail screen gets the id under the "ACTIVITY_ID" extra key, which must match the
        // key that screen reads.
        intent.putExtra("ACTIVITY_ID", activityId);
        context.startActivity(intent);
    }

    /**
     * Looks up its four views once per holder and registers itself as the row's click listener, so
     * no listener is attached on each bind.
     */
    private class ActivityItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView mIvPoster;
        private TextView mTvTitle;
        private TextView mTvAppliedCount;
        private TextView mTvStatus;

        ActivityItemViewHolder(View itemView) {
            super(itemView);
            mIvPoster = (ImageView) itemView.findViewById(R.id.iv_search_act_poster);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvAppliedCount = (TextView) itemView.findViewById(R.id.tv_search_apply_count);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_search_status);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the id from the tag set in onBindViewHolder instead of a captured item, so the
         * handler stays correct after the holder is recycled.
         */
        @Override
        public void onClick(View v) {
            //直接跳转到活动详情页
            onItemClick(v.getContext(), (String) v.getTag());
        }
    }
}
