/*
 * Stand-in for the file collection UI library's BaseCollectionPresenter, which is outside code: loads a directory through the getters that the subclass makes (stored first, then from the service), pages, sorts and keeps the directories opened on the way.
 */
package com.nd.android.im.filecollection.ui.collection.presenter;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseCollectionPresenter implements IBaseCollectionPresenter {

    protected static final int LIMIT = 20;

    protected final IView mView;
    protected ITenant mTenant;
    protected CSBaseDir mCurrentDir;
    private final Deque<CSBaseDir> mParents = new ArrayDeque<>();
    private int mLoaded;

    public BaseCollectionPresenter(IView view) {
        mView = view;
    }

    @Override
    public void loadData() {
        show(generateLoadDataFromLocalGetter(LIMIT), generateLoadDataFromNetGetter(LIMIT), false);
    }

    @Override
    public void loadDataBySelectDir(long dirId) {
        mTenant.getEntityObservable(dirId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ICSEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_load_failed);
                    }

                    @Override
                    public void onNext(ICSEntity entity) {
                        if (entity instanceof CSBaseDir) {
                            mCurrentDir = (CSBaseDir) entity;
                            loadData();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        show(null, generateLoadDataFromNetGetter(LIMIT), false);
    }

    @Override
    public void loadMore() {
        show(null, generateLoadMoreDataFromNetGetter(LIMIT, mLoaded), true);
    }

    @Override
    public void sort(String orderType, String sortType) {
        mCurrentDir.setSort(sortType, orderType);
        show(null, generateLoadDataBySortFromNetGetter(LIMIT, orderType, sortType), false);
    }

    @Override
    public void openDir(CSBaseDir dir) {
        mParents.push(mCurrentDir);
        mCurrentDir = dir;
        loadData();
    }

    @Override
    public boolean goBack() {
        if (mParents.isEmpty()) {
            return false;
        }
        mCurrentDir = mParents.pop();
        show(generateGoBackDataFromLocalGetter(LIMIT), generateGoBackDataFromNetGetter(LIMIT), false);
        return true;
    }

    @Override
    public void createDir(final String name) {
        final long parent = mCurrentDir.getID();
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return mTenant.getDirHttpOperator().createDir(parent, name);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_dealing_failed);
                    }

                    @Override
                    public void onNext(Object dir) {
                        refresh();
                    }
                });
    }

    @Override
    public CSBaseDir getCurrentDir() {
        return mCurrentDir;
    }

    /** Shows what local reads (when there is a local getter and it has entries), then what net reads. */
    private void show(IFileGetter local, IFileGetter net, final boolean append) {
        final CSBaseDir dir = mCurrentDir;
        Observable<List<ICSEntity>> reads = read(net);
        if (local != null) {
            reads = read(local).onErrorReturn(new Func1<Throwable, List<ICSEntity>>() {
                @Override
                public List<ICSEntity> call(Throwable throwable) {
                    return Collections.emptyList();
                }
            }).filter(new Func1<List<ICSEntity>, Boolean>() {
                @Override
                public Boolean call(List<ICSEntity> entities) {
                    return !entities.isEmpty();
                }
            }).concatWith(reads);
        }
        reads.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_load_failed);
                    }

                    @Override
                    public void onNext(List<ICSEntity> entities) {
                        if (dir != mCurrentDir) {
                            return;
                        }
                        mLoaded = append ? mLoaded + entities.size() : entities.size();
                        mView.showData(dir, entities, append);
                    }
                });
    }

    private static Observable<List<ICSEntity>> read(final IFileGetter getter) {
        return Observable.fromCallable(new Callable<List<ICSEntity>>() {
            @Override
            public List<ICSEntity> call() throws Exception {
                return getter.getFiles();
            }
        });
    }

    protected abstract IFileGetter generateLoadDataFromLocalGetter(int limit);

    protected abstract IFileGetter generateLoadDataFromNetGetter(int limit);

    protected abstract IFileGetter generateLoadDataBySortFromNetGetter(int limit, String orderType, String sortType);

    protected abstract IFileGetter generateLoadMoreDataFromNetGetter(int limit, int offset);

    protected abstract IFileGetter generateGoBackDataFromLocalGetter(int limit);

    protected abstract IFileGetter generateGoBackDataFromNetGetter(int limit);
}
