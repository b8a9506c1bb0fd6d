/*
 * Supplies news results to the shared search widget in its network mode, under the source code
 * "social_news". getSearchObservable stores the keyword in mKeyword and returns an Observable
 * that, when subscribed, asks the news service for items of object type "news" at the condition's
 * offset and count, then emits the item list. The widget then creates and binds one row per item,
 * showing a thumbnail, a keyword-highlighted title and summary, a relative publish time and a
 * topic marker. Binding reads mKeyword, so rows are highlighted with the keyword of the most
 * recent getSearchObservable call. A click opens either the item's first topic or its detail page.
 */
package com.nd.sdp.android.rnnews.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.android.rnnews.newssdk.NewsServiceFactory;
import com.nd.sdp.android.rnnews.newssdk.bean.NewsDetail;
import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultItem;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import utils.SearchUtil;

/**
 * 网络搜索(资讯)
 */
public class NetSearchProvider implements ISearchProvider<SearchResultItem> {

    /**
     * Millisecond lengths used by timeFormat: 60 × 1000 for a minute, then 60 minutes for an hour
     * and 24 hours for a day.
     */
    private static final long MINUTE_IN_MILLIS = 60000;
    private static final long HOUR_IN_MILLIS = 3600000;
    private static final long DAY_IN_MILLIS = 86400000;
    /**
     * Written by getSearchObservable and read later, at subscription and when rows are bound, so
     * it holds the last keyword requested rather than one captured per query.
     */
    protected String mKeyword;

    public NetSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return "social_news";
    }

    @Override
    public Observable<List<SearchResultItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        mKeyword = iSearchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<SearchResultItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<SearchResultItem>> subscriber) {
                try {
                    // The service call runs on whichever thread subscribes, and mKeyword is read
                    // here rather than when the Observable was created; passing "news" as the
                    // object type means the objecttype parameter is always sent.
                    SearchResultDetail searchResultDetail = NewsServiceFactory.INSTANCE.getNewsService().queryNews(mKeyword,"news" , iSearchCondition.getOffset(), iSearchCondition.getCount());
                    subscriber.onNext(searchResultDetail.getItems());
                } catch (DaoException e) {
                    // A failed query reaches the subscriber as an error, and its message is logged
                    // afterwards.
                    subscriber.onError(e);
                    Logger.e("getSearchObservable, ",e.getMessage());
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.rnnews_news;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.rnnews_preview_more_news;
    }

    @Override
    public int getItemViewType(SearchResultItem searchBean) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_search_result_item, parent, false);
        return new NetItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, SearchResultItem bean) {
        // Items without a news payload leave the holder untouched, including values from any
        // earlier binding.
        if (bean == null || bean.getNews() == null) {
            return;
        }
        NetItemViewHolder holder = (NetItemViewHolder) viewHolder;
        Context context = AppFactory.instance().getApplicationContext();
        final NewsDetail item = bean.getNews();

        // Visibility is reset first because holders are reused; the icon shows only when a
        // thumbnail address exists, and it is loaded at the 160 size.
        holder.imgIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            AppUtil.displayImage(context,item.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, holder.imgIcon);
        }
        // Text width is the screen width minus both side margins, and also minus the icon's width
        // and right margin when the icon shows; for example, a 1080 px screen with 32 px margins
        // gives 1016, and with a 160 px icon and a 24 px gap it drops to 832.
        int txtMaxWidth = (int) (AppUtil.getScreenWidth(context) - 2 * context.getResources().getDimension(R.dimen.rnnews_search_item_margin_left_right));
        if (holder.imgIcon.getVisibility() != View.GONE) {
            txtMaxWidth = (int) (AppUtil.getScreenWidth(context) - 2 * context.getResources().getDimension(R.dimen.rnnews_search_item_margin_left_right)
                    - context.getResources().getDimension(R.dimen.rnnews_search_icon_margin_right)
                    - context.getResources().getDimension(R.dimen.rnnews_search_icon_width));
        }
        String titleContent = SearchUtil.getFilterText(holder.txtTitle, txtMaxWidth, item.getTitle(),mKeyword,null);
        setHighLightText(context, holder.txtTitle,titleContent);
        // The summary gets twice the title's width budget, 1664 for the 832 above.
        String summaryContent = SearchUtil.getFilterText(holder.txtDescribe, 2 * txtMaxWidth, item.getSummary(),mKeyword,null);
        setHighLightText(context, holder.txtDescribe,summaryContent);
        holder.txtDate.setText(timeFormat(context, item.getPublishTime()));

        // The topic marker uses the same first-topic test as the click handler, so a visible
        // marker means a click opens the topic page.
        holder.txtSpecial.setVisibility(View.GONE);
        if (item.getTopics() != null && !item.getTopics().isEmpty() && !TextUtils.isEmpty(item.getTopics().get(0))){
            holder.txtSpecial.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A non-empty first topic takes precedence over the item's own id; any later
                // topics are ignored.
                String strUrl = "";
                Context context = ((NetItemViewHolder) viewHolder).itemView.getContext();
                if (item.getTopics() != null && !item.getTopics().isEmpty() && !TextUtils.isEmpty(item.getTopics().get(0))){
                    strUrl = RNNewsComponent.createTopicActivityUrl(item.getTopics().get(0));
                }else{
                    strUrl = RNNewsComponent.createDetailActivityUrl(item.getId());
                }
                AppFactory.instance().goPage(AppFactory.instance().getApplicationContext(),strUrl);
            }
        });
    }

    /**
     * Hides the view for empty content; otherwise it colours each occurrence of mKeyword. Matching
     * is case-sensitive, and because the next search starts one past the last match start,
     * overlapping matches are all coloured: keyword "aa" in "aaa" gets spans at 0 and 1.
     */
    private void setHighLightText(Context context, TextView textView,String content){
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString(content);
            int start = sp.toString().indexOf(mKeyword);
            while (start != -1) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rnnews_common_search_highlight)), start, start + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(mKeyword, start + 1);
            }
            textView.setText(sp);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    /**
     * Holds the row's views, looked up once from news_search_result_item; onBindViewHolder casts
     * to this type, so it relies on holders coming from onCreateViewHolder.
     */
    private class NetItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtDescribe;
        private TextView txtDate;
        private TextView txtSpecial;
        private ImageView imgIcon;

        public NetItemViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView)itemView.findViewById(R.id.tv_title);
            txtDescribe = (TextView)itemView.findViewById(R.id.tv_describe);
            txtDate = (TextView)itemView.findViewById(R.id.tv_date);
            txtSpecial = (TextView)itemView.findViewById(R.id.tv_special);

            imgIcon = (ImageView)itemView.findViewById(R.id.iv_icon);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Turns a publish time into relative text from its difference to now. A future time gives an
     * empty string, under a minute gives the "just" text, and larger gaps give whole minutes,
     * hours or days rounded down; for example, 5,400,000 ms (90 minutes) falls in the hour branch
     * and shows 1 hour.
     */
    private String timeFormat(Context context, long tick) {
        Calendar c = Calendar.getInstance();
        long milliSeconds = c.getTimeInMillis();

        c.setTimeInMillis(tick);
        milliSeconds = milliSeconds - tick;
        if (milliSeconds < 0) {
            return "";
        } else if (milliSeconds < MINUTE_IN_MILLIS) {
            return context.getString(R.string.rnnews_just);
        } else if (milliSeconds < HOUR_IN_MILLIS) {
            return context.getString(R.string.rnnews_minute_before, (int) (milliSeconds / MINUTE_IN_MILLIS));
        } else if (milliSeconds < DAY_IN_MILLIS) {
            return context.getString(R.string.rnnews_hour_before, (int) (milliSeconds / HOUR_IN_MILLIS));
        } else {
            return context.getString(R.string.rnnews_day_before, (int) (milliSeconds / DAY_IN_MILLIS));
        }
    }
}
