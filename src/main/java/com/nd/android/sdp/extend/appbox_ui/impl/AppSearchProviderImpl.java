/*
 * Supplies the search widget with a local section of apps: a search request loads the app list
 * through a controller, keeps the categories that match the keyword, flattens their items and
 * pages them. The same object then builds and binds one row layout per result. getSearchObservable
 * stores the controller and keyword in fields that the row code reads later, so rows bound after a
 * newer search use the newer keyword and controller. Loading starts only when the returned
 * Observable is subscribed, not when it is created.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.sdp.extend.appbox_ui.AppDataCallback;
import com.nd.android.sdp.extend.appbox_ui.AppListController;
import com.nd.android.sdp.extend.appbox_ui.AppUtil2;
import com.nd.android.sdp.extend.appbox_ui.ImageCache;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

import utils.EventAspect;

public class AppSearchProviderImpl implements ISearchProvider<AppCategoryItem> {
    /**
     * Application context from the factory; setLightWord reads the highlight color from its
     * resources.
     */
    private final Context mContext;
    /**
     * Controller of the latest search; the row click handler launches apps through it, so a click
     * needs getSearchObservable to have run first.
     */
    private AppListController mController;
    /**
     * Keyword of the latest search, which setLightWord wraps in a color tag inside each title.
     */
    private String mSearchKey;

    static {
        // Runs once when the class is loaded, before any instance exists, so the app list and page
        // managers get their service URLs before a search can load data.
        ProviderServerManager.INSTANCE.initServiceUrl();
    }

    public AppSearchProviderImpl(){

        mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public String getSearchSourceCode() {
        return "social_applist";
    }


    @Override
    public Observable<List<AppCategoryItem>> getSearchObservable(final ISearchCondition iSearchCondition) {
        // A fresh controller per search, which also replaces the one that row clicks use.
        final AppListController controller = new AppListController(null);
        mController = controller;
        mSearchKey = iSearchCondition.getKeyword();
        Observable<List<AppCategoryItem>> observable = Observable.create(new Observable.OnSubscribe<List<AppCategoryItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super List<AppCategoryItem>> subscriber) {
                // Each subscription installs a new callback on this same controller and starts a
                // load, so subscribing twice loads twice.
                controller.setCallback(new AppDataCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onAppListCached(AppList cachedList) {
                        // A cached list is handled like a fresh one, so whichever result arrives
                        // first is emitted and completes the subscriber.
                        onAppListLoaded(cachedList);
                    }

                    @Override
                    public void onAppListLoaded(AppList model) {
                        // The callback is detached first, since this result finishes the search;
                        // the list is then filtered and paged and emitted once before completion.
                        controller.detachCallback();
                        List<AppCategoryItem> applist = getApplist(model, iSearchCondition);
                        subscriber.onNext(applist);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onError(Throwable pE) {
                        controller.detachCallback();
                        subscriber.onError(pE);
                    }

                    @Override
                    public void onAppClicked(AppCategoryItem item) {

                    }

                    @Override
                    public void onVersionNoteLoaded(AppCategoryItem app, String note) {

                    }

                    @Override
                    public Handler getLooperHandler() {
                        return null;
                    }
                });
                // Results come back only through the callback installed above.
                controller.loadAppList(false, "");
            }
        });

        return observable;
    }

    /**
     * Returns an empty list for a null model. Otherwise it flattens the items of each category
     * that AppUtil2 matches to the keyword, in category order, then applies offset and count; the
     * result may be a subList view.
     */
    public List<AppCategoryItem> getApplist(AppList model, ISearchCondition iSearchCondition){
        List<AppCategoryItem> apps = new ArrayList<AppCategoryItem>();
        if (model != null) {
            List<AppCategory>  categories = AppUtil2.searchCategories(model.getCategoryList(), iSearchCondition.getKeyword());
            for (AppCategory category: categories){
                apps.addAll(category.getCategoryItemList());
            }
        }

        // The offset must not be negative: a negative value passes the check below and subList
        // throws.
        int start = iSearchCondition.getOffset();
        int count = iSearchCondition.getCount();
        // An offset at or past the end returns an empty list. Example:
        // 5 items, offset 3, count 4 gives items 3 and 4 only, because the end is clamped to the
        // size.
        if (start < apps.size()){
            int end;
            // Checking count against the size first keeps start + count from overflowing: with 5
            // items, offset 2 and count Integer.MAX_VALUE, the sum would wrap negative, but count
            // > 5 picks the else branch and end becomes 5.
            if (count <= apps.size() && start + count <= apps.size() ){
                end = start + count;
            }else {
                end = apps.size();
            }
            apps = apps.subList(start, end);
        } else {
            apps = new ArrayList<AppCategoryItem>();
        }

        return apps;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.appbox_search_app_title;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.appbox_search_lookfor_more_app;
    }

    @Override
    public int getItemViewType(AppCategoryItem item) {
        // One view type for every item, matching onCreateViewHolder, which always builds the same
        // holder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appbox_search_item, viewGroup, false);
        final SearchItemViewHolder holder = new SearchItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final AppCategoryItem item) {
        if (viewHolder instanceof SearchItemViewHolder) {
            final SearchItemViewHolder holder = (SearchItemViewHolder) viewHolder;
            holder.titleView.setText(setLightWord(item));

            // The item's icon value is turned into a content-service download URL before the image
            // loader fetches it with the shared display options.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(item.getIcon()), holder.iconView, ImageCache.displayOptions);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // Uses the controller from the most recent search, not necessarily the one
                    // that produced this item.
                    mController.launchApp(holder.itemView.getContext(), item);
                    // After the launch call, a statistics event is recorded with the app's name.
                    Map<String, String> params = new ConcurrentHashMap<>();
                    params.put("app_name", item.getName());
                    EventAspect.statisticsEvent(holder.itemView.getContext(),
                            "social_appbox_goto_application", params);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Wraps every occurrence of the search key in the app name, case-sensitively, in a font tag
     * and parses the result as HTML. Example: key "ma" and name "mail" give a font tag around "ma"
     * followed by "il". The color attribute is the decimal form of the color resource's int value.
     */
    private Spanned setLightWord(AppCategoryItem item){
        String name = item.getName();
        String contentMacro = "<font color='{color}'>{content}</font>";
        contentMacro = contentMacro.replace("{content}", mSearchKey);
        contentMacro = contentMacro.replace("{color}", String.valueOf(mContext.getResources().getColor(R.color.app_search_item_text_adaptation)));
        return Html.fromHtml(name.replace(mSearchKey, contentMacro));
    }

    /**
     * Finds the title and icon views once per inflated row, so binding does not repeat the
     * lookups.
     */
    private class SearchItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_app_search_content);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_app_search);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
