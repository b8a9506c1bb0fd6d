/*
 * Supplies netdisk file results to a shared search widget: it builds a lazy observable that
 * fetches one page of matching dentries, and it supplies the section labels, view type and view
 * holders that show each result. Paging uses mUpdateTimeStamp as a cursor. An offset of 0 clears
 * the cursor, and each non-empty page moves it to the update timestamp of its last item. The
 * cursor moves only if the keyword has not changed meanwhile. mKeyword is shared state: the search
 * path writes it, and both the subscribe callback and item binding read it.
 */
package com.nd.android.sdp.netdisk.sdk.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.api.impl.NetDiskApiImpl;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.widget.NetdiskSearchResultItem;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 网盘文件搜索提供者
 */
public class NetdiskSearchProvider implements ISearchProvider<NetDiskDentry> {

    /**
     * Returned by getSearchSourceCode as this provider's source code.
     */
    public static final String NETDISK_SEARCH_PROVIDER_SOURCE_CODE = "im-netdisk";
    private static final String TAG = "NetdiskSearchProvider";
    /**
     * Latest keyword requested. It is volatile because getSearchObservable writes it and the
     * subscribe callback reads it, possibly later and elsewhere.
     */
    private volatile String mKeyword;
    /**
     * Paging cursor sent with the next query. It is reset when a search starts at offset 0 and
     * advanced after each non-empty page.
     */
    private volatile String mUpdateTimeStamp;

    public NetdiskSearchProvider() {

        // The netdisk config is loaded once, when the provider is built, before any search can
        // run.
        NetdiskConfig.INSTANCE.initFromConfig();

    }

    @Override
    public Observable<List<NetDiskDentry>> getSearchObservable(ISearchCondition iSearchCondition) {
        // Keyword and cursor are captured for each observable, so overlapping searches keep their
        // own query parameters.
        final String keyword = iSearchCondition.getKeyword();
        mKeyword = keyword;
        // Offset 0 starts over, so the cursor is cleared. Any other offset continues from the
        // cursor the previous page left.
        if(iSearchCondition.getOffset() == 0){
            mUpdateTimeStamp = "";
        }
        final String updateTimeStamp = mUpdateTimeStamp;

        return Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                try {
                    // Its return value is unused. A ResourceException thrown here fails the
                    // observable the same way a failed search does.
                    NetDiskApiImpl.getInstance().getRoot();

                    // The query runs only when the observable is subscribed, and it uses the
                    // keyword and cursor captured when the observable was built.
                    List<NetDiskDentry> result = FileApi.searchDentries(keyword, updateTimeStamp);
                    if(result != null && !result.isEmpty()) {
                        Log.i(TAG, "getSearchObservable :: searchFile :: result size-->" + result.size());
                        // If the user searched "a" and then "ab" before the "a" page arrived, the
                        // late "a" page does not move the cursor that "ab" is paging with.
                        if (TextUtils.equals(keyword, mKeyword)) {
                            mUpdateTimeStamp = result.get(result.size() - 1).getUpdateTimeStamp();
                        }
                    }
                    // A null or empty result is still emitted as is, and the cursor stays where it
                    // was.
                    subscriber.onNext(result);
                    // Completion is signalled only when the query succeeds.
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    // Only ResourceException is caught and forwarded to onError.
                    Log.w(TAG, "searchFileRecursion Exception", e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public String getSearchSourceCode() {
        return NETDISK_SEARCH_PROVIDER_SOURCE_CODE;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.netdisk_netdisk_files;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.netdisk_see_more_netdisk_files;
    }

    @Override
    public int getItemViewType(NetDiskDentry netDiskDentry) {
        // All results use the single view type 0, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.netdisk_item_searchresult, parent, false);
        return new NetdiskSearchResultItem(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, NetDiskDentry netDiskDentry) {
        NetdiskSearchResultItem holder = (NetdiskSearchResultItem) viewHolder;
        // Binds with the latest keyword, not the keyword of the search that produced this item.
        holder.setData(netDiskDentry, mKeyword);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String s) {
        // Returning null supplies no custom view for an empty result.
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
