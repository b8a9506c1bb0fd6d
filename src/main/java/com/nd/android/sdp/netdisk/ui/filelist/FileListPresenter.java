/*
 * Drives a net-disk file list: it loads a folder's children on an IO thread, sorts them by the
 * current sort order, and sends the list, a loading status and completion signals to the view on
 * the main thread. setDentryStatus and selectDentry start a folder load through loadDentries and
 * fetchDentryList, keeping at most one such load in loadSubscription and cancelling the previous
 * one first. updateProgress and loadFolder fetch a single file by id into a shared
 * CompositeSubscription, which loadRoot cancels together with any folder load. refreshDentries
 * re-sorts an already loaded list and only then records the new sort order.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.api2.FileApi;
import com.nd.android.sdp.netdisk.ui.sort.DentrySortOperator;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 加载Dentry的Presenter.
 */
public class FileListPresenter implements DentryListPresenter {

    private final FileListView view;

    /**
     * Filled by the dagger component in the constructor; fetchDentryList uses it to resolve the
     * root and list a folder.
     */
    @Inject
    NetdiskManager diskApi;
    /**
     * Folder load in progress; its own completion or error clears it, and setDentryStatus
     * unsubscribes it while it is still active before replacing it.
     */
    private Subscription loadSubscription;
    /**
     * Holds updateProgress requests; getSubscriptions creates it lazily and loadRoot drops it.
     */
    private CompositeSubscription subscriptions;

    /**
     * Read by loadDentries when sorting; changed by setSortOrder directly, or by refreshDentries
     * once its sort completes.
     */
    private SortType sortOrder = SortType.ByNameOrder;

    public FileListPresenter(FileListView view) {
        this.view = view;
        // Injection must happen here, before any load, because fetchDentryList dereferences
        // diskApi.
        ComponentHolder.INSTANCE.getComponent().inject(this);
    }

    /**
     * Loads the children of dentry, or of the root when dentry is null, and returns the
     * subscription so the caller can cancel it. The list holds one source, so mergeDelayError
     * simply relays fetchDentryList's events.
     */
    private Subscription loadDentries(final NetDiskDentry dentry) {
        List<Observable<LoadResult2>> observables = new ArrayList<>();

        observables.add(fetchDentryList(dentry));

        Observable<LoadResult2> observable =
                Observable.
                        mergeDelayError(Observable.from(observables))
                        .map(new Func1<LoadResult2, LoadResult2>() {
                            @Override
                            public LoadResult2 call(LoadResult2
                                                            localRemoteDentry) {
                                // The map comes before observeOn, so sorting runs on the IO
                                // thread, using whatever sortOrder holds when the result arrives.
                                localRemoteDentry.dentries = DentrySortOperator.sortDentries(
                                        localRemoteDentry.dentries, sortOrder);
                                return localRemoteDentry;
                            }
                        });

        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoadResult2>() {
                    @Override
                    public void onNext(LoadResult2 result) {
                        // A null dentry means the root was fetched, so the view also learns the
                        // root and gets it as the first stack entry.
                        if (dentry == null) {
                            view.setRootDentry(result.dentry);
                            view.pushToStack(result.dentry);
                        }
                        view.setNetDiskDentries(result.dentries);
                        view.setLoadingStatus(result.state);
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the field lets setDentryStatus start the next load without
                        // unsubscribing a finished one.
                        loadSubscription = null;
                        view.getDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadSubscription = null;
                        ThrowableExtension.printStackTrace(e);
                        view.error(e);
                        // 2 is the failed status, the same code fetchDentryList defines.
                        view.setLoadingStatus(2);
                        view.getDataComplete();
                    }
                });
    }

    /**
     * Emits one LoadResult2 per subscription: it resolves the root when parent is null, lists that
     * folder's children and derives the status from the list. Example: a folder with five children
     * yields status 4, and an empty folder yields status 3.
     */
    private Observable<LoadResult2> fetchDentryList(
            final NetDiskDentry parent) {
        return Observable.
                create(new Observable.OnSubscribe<LoadResult2>() {
                    @Override
                    public void call(Subscriber<? super LoadResult2> subscriber) {
                        try {
                            NetDiskDentry netDiskDentry = parent;
                            if (parent == null) {
                                // If getRootDentry returns null, the getId call below throws, and
                                // the catch turns this into onError.
                                netDiskDentry = diskApi
                                        .getNetdiskService().
                                                getRootDentry();
                            }
                            // NetDiskRoot不为空，就将里面的值打印出来
                            NetDiskRoot netDiskRoot = diskApi.getNetdiskService().getRoot();
                            if (netDiskRoot != null) {
                                Log.i("FileListViewPresenter", netDiskRoot.toString());
                            }

                            // If the service returns null here, the LoadResult2 constructor
                            // rejects it with IllegalArgumentException, and the catch reports that
                            // through onError.
                            List<NetDiskDentry> result = diskApi
                                    .getNetdiskService()
                                    .listDentries(netDiskDentry.getId());
                            // 状态：2 加载失败，3 无数据，4 加载完成
                            int status = 2;
                            if (result != null) {
                                if (result.isEmpty()) {
                                    status = 3;
                                } else {
                                    status = 4;
                                }
                            }
                            subscriber.onNext(new LoadResult2(netDiskDentry,
                                    result, status));

                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            subscriber.onError(e);
                        } finally {
                            // Completion is signalled on every path, after a success and after
                            // onError alike.
                            subscriber.onCompleted();
                        }
                    }
                });
    }

    /**
     * An unsubscribed CompositeSubscription immediately unsubscribes anything added to it later,
     * so a fresh one is created in that case.
     */
    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Cancels the running folder load and every pending updateProgress request; it loads nothing
     * itself.
     */
    @Override
    public void loadRoot() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Shows status 1, then fetches the entry with this id through updateProgress.
     */
    @Override
    public void loadFolder(final long folderId) {
        updateProgress(folderId, 1);
    }

    /**
     * Fetches one file by id on the IO thread and shows it as a one-element list. If getFile
     * returns null, nothing is emitted but onCompleted still sets status 4; a ResourceException
     * sets status 2 and reports the error.
     */
    @Override
    public void updateProgress(final long folderId, final int status) {
        view.setLoadingStatus(status);

        Subscription subscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry
                >() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    ResultFile resultFile = FileApi.getFile(folderId);
                    if (resultFile != null) {
                        NetDiskDentry netDiskDentry = resultFile.buildNetDiskDentry();
                        subscriber.onNext(netDiskDentry);
                    }
                } catch (ResourceException e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        view.setLoadingStatus(4);
                        view.getDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingStatus(2);
                        view.error(e);
                        view.getDataComplete();
                    }

                    @Override
                    public void onNext(NetDiskDentry pNetDiskDentry) {
                        ArrayList<NetDiskDentry> l = new ArrayList<NetDiskDentry>();
                        l.add(pNetDiskDentry);
                        view.setNetDiskDentries(l);
                    }
                });

        getSubscriptions().add(subscription);
    }

    @Override
    public void selectDentry(NetDiskDentry dentry) {
        setDentryStatus(dentry,
                1);
    }

    /**
     * The title, status and stack are updated before loading. Cancelling the earlier load keeps
     * results from a previous folder from overwriting the new one.
     */
    @Override
    public void setDentryStatus(NetDiskDentry dentry, int status) {
        view.setTitle(dentry);
        view.setLoadingStatus(status);
        view.pushToStack(dentry);
        if (loadSubscription != null
                && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = loadDentries(dentry);
    }

    @Override
    public void setSortOrder(SortType sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Re-sorts an already loaded list off the main thread and hands it to refreshDiskDentries.
     * Nothing happens while the view shows the failed status 2. The sortOrder argument becomes the
     * presenter's order only in onCompleted, and later folder loads then use it.
     */
    @Override
    public void refreshDentries(final List<NetDiskDentry> dentries,
                                final SortType sortOrder,
                                boolean needUpdateStatus) {
        if (view.getLoadingStatus() != 2) {
            if (needUpdateStatus) {
                view.setLoadingStatus(1);
            }
            // Although subscribeOn is written after observeOn, it still moves just and the sort
            // operator onto the IO thread; only the callbacks run on the main thread.
            Observable.just(dentries)
                    .lift(new DentrySortOperator(sortOrder))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<NetDiskDentry>>() {
                        @Override
                        public void onCompleted() {
                            // A null list counts as loaded and gets status 4; only a non-null
                            // empty list gets status 3.
                            if (dentries != null
                                    && dentries.isEmpty()) {
                                view.setLoadingStatus(3);
                            } else {
                                view.setLoadingStatus(4);
                            }
                            FileListPresenter.this.sortOrder = sortOrder;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            view.getDataComplete();
                        }

                        @Override
                        public void onNext(List<NetDiskDentry> netDiskDentries) {
                            view.refreshDiskDentries(netDiskDentries);
                            view.getDataComplete();
                        }
                    });
        }
    }

    @Override
    public SortType getSortOrder() {
        return sortOrder;
    }

    /**
     * Pairs the listed folder with its children and the status code from fetchDentryList.
     */
    public static class LoadResult2 {

        private int state;

        private NetDiskDentry dentry;
        private List<NetDiskDentry> dentries;

        public LoadResult2(NetDiskDentry newDentry,
                           List<NetDiskDentry> newDentries,
                           int newState) {
            state = newState;
            // Either null argument aborts construction, so a result always carries a dentry and a
            // list.
            if (newDentry == null || newDentries == null) {
                throw new IllegalArgumentException();
            }
            dentry = newDentry;
            dentries = newDentries;
        }
    }
}
