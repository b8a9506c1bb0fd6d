/*
 * Runs net-disk file lookups for a search screen, either by file category or by keyword, and
 * reports the results to an UploadView on the main thread. Each request method cancels any running
 * request, records the new query in the shared fields and runs the FileApi call on an io thread.
 * Page 0 results go to showUploads and later pages to showCompleted, with setUploading(true)
 * before the call and setUploading(false) after a result or error. Keyword searches page by the
 * update time stamp of the last item received, which onNext stores for the next call. cancelUpload
 * stops whatever request is running.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.ui.presenter.UploadPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索 Presenter
 */
public class SearchPresenter implements UploadPresenter {
    /**
     * Only the latest request is kept; starting a new one unsubscribes this one so that a stale
     * result cannot reach the view.
     */
    private Subscription subscription;
    /**
     * The current category code; keyword searches reset it to 0, and getUploadCount returns it.
     */
    private int category = 0;
    private final UploadPresenter.UploadView view;
    private static final String TAG = SearchPresenter.class.getSimpleName();
    private String searchKeyword; // 查询的关键字
    private String lastUpdateTimeStamp; // 已加载结果中最后一项的更新时间，用于分页

    public SearchPresenter(UploadPresenter.UploadView view) {
        this.view = view;
    }

    @Override
    public int getUploadCount() {
        return category;
    }

    /**
     * Category search: each call clears the keyword and time stamp, then requests the given page
     * of 20 items sorted by update time, newest first.
     */
    @Override
    public void setUploadProgress(int category, final int page) {
        view.setUploading(true);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.category = category;
        // 按类型搜索不支持搜索关键字,置空
        searchKeyword = "";
        lastUpdateTimeStamp = "";
        // 分类编号对应的文件类型，未知编号按文档处理
        String typeName = "DOCUMENT";
        // Example: 103 maps to PICTURE, while 0 or 105 fall through to default and keep DOCUMENT.
        switch (category) {
            case 100:
                typeName = "DOCUMENT";
                break;
            case 101:
                typeName = "MUSIC";
                break;
            case 102:
                typeName = "VIDEO";
                break;
            case 103:
                typeName = "PICTURE";
                break;
            case 104:
                typeName = "OTHER";
                break;
            default:
                break;
        }
        // Copied into a final local so that the anonymous OnSubscribe can capture it.
        final String type = typeName;
        Observable<List<NetDiskDentry>> observable = Observable
                .create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
                    @Override
                    public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                        try {
                            // The page index is passed through with a fixed size of 20; this path
                            // uses no time stamp cursor, unlike the keyword search.
                            List<NetDiskDentry> netDiskDentries = FileApi.getFileListByType(
                                    type,
                                    GetFilesOrder.UPDATE_TIME,
                                    GetFilesSort.DESC,
                                    page, 20).buildNetDiskDentryList();
                            subscriber.onNext(netDiskDentries);
                        } catch (ResourceException e) {
                            Log.w(TAG, "searchFileRecursion Exception", e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                });

        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setUploading(false);
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> dentries) {
                        // Page 0 is delivered through showUploads, and any later page through
                        // showCompleted.
                        if (page > 0) {
                            view.showCompleted(dentries);
                        } else {
                            view.showUploads(dentries);
                        }
                        view.setUploading(false);
                    }
                });
    }

    /**
     * 根据关键字搜索（递归子目录）结果数据
     *
     * @param keyword 搜索关键字
     * @param page    第几页
     */
    @Override
    public void onUploadResult(String keyword, final int page) {
        // An empty or null keyword clears the stored query and returns without cancelling a
        // running request or changing the view's loading flag.
        if (TextUtils.isEmpty(keyword)) {
            // 关键字为空时清空搜索状态
            searchKeyword = "";
            lastUpdateTimeStamp = "";
            return;
        }

        view.setUploading(true);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Set to 0 so that getUploadCount returns 0 while keyword results are in use.
        category = 0;
        this.searchKeyword = keyword;
        // A first page restarts paging; for later pages the stored time stamp from the previous
        // result is kept as the cursor.
        if (0 == page) {
            lastUpdateTimeStamp = "";
        }
        // Read once here so the background call uses the state of this request only.
        final String requestKeyword = searchKeyword;
        final String requestTimeStamp = lastUpdateTimeStamp;
        Observable<List<NetDiskDentry>> observable = Observable
                .create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
                    @Override
                    public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                        try {
                            // 获取结果
                            List<NetDiskDentry> dentries = FileApi.searchDentries(requestKeyword, requestTimeStamp);
                            if (dentries != null && !dentries.isEmpty()) {
                                Log.i(TAG, "getSearchObservable :: searchFile :: result size-->" + dentries.size());
                            }
                            // A null list from the API is passed on as it is, and onNext checks
                            // for null before reading the last item.
                            subscriber.onNext(dentries);
                            subscriber.onCompleted();
                        } catch (ResourceException e) {
                            Log.w(TAG, "searchFileRecursion Exception", e);
                            subscriber.onError(e);
                        }
                    }
                });
        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.setUploading(false);
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> dentries) {
                        if (dentries != null && !dentries.isEmpty()) {
                            // Runs on the main thread before the next request reads the cursor. An
                            // empty page leaves the cursor unchanged, so a repeated request sends
                            // the same stamp.
                            lastUpdateTimeStamp = dentries.get(dentries.size() - 1).getUpdateTimeStamp();
                        }
                        if (page > 0) {
                            view.showCompleted(dentries);
                        } else {
                            view.showUploads(dentries);
                        }
                        view.setUploading(false);
                    }
                });
    }

    /**
     * Stops delivery for the running request but does not call setUploading(false), so the view
     * keeps whatever loading state it had.
     */
    @Override
    public void cancelUpload() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
