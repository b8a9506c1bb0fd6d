/*
 * Shared presenter for pick-from-list screens: it shows a list of common items, runs debounced
 * searches as the user types, and pages through search results. Subclasses supply where the common
 * items and search pages come from and how the total is read. mSearchKey, mOffset and
 * mLoadMoreEnable are shared state: search resets the key and offset, handleSearchSuccess advances
 * the offset and decides whether more can be loaded, and loadMore reuses the saved key with the
 * current offset. mCommonList caches the common items, so an emptied search box restores them
 * without another request.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.ui.activity.addTask.AddressActivity;
import com.nd.sdp.transaction.ui.activity.addTask.ChooseTransactionActivity;
import com.nd.sdp.transaction.ui.presenter.IBaseListPresenter;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseListPresenterImpl<T> extends BasePresenterImpl implements IBaseListPresenter<T> {
    private IBaseListView<T> mView;
    /**
     * Items from the last successful getCommon; an empty search key re-emits this list, which
     * stays null until getCommon has succeeded.
     */
    private List<T> mCommonList;
    private String mSearchKey;
    /**
     * Page index passed to searchModel; 0 means the first page of a new search.
     */
    private int mOffset = 0;
    /**
     * Set by handleSearchSuccess and handed to the view so it can enable or hide load-more;
     * getCommon passes whatever the last search left here.
     */
    private boolean mLoadMoreEnable = false;

    public BaseListPresenterImpl(IBaseListView<T> view) {
        mView = view;
    }

    /**
     * Supplies the common, non-search items for getCommon; returning null is reported to the view
     * as a failure.
     */
    abstract CountListModel<T> getCommonModel() throws ResourceException;

    /**
     * Fetches one page of results for key; offset is a page index, not a row count, since
     * handleSearchSuccess raises it by one per full page.
     */
    abstract CountListModel<T> searchModel(String key, int offset)
            throws ResourceException, UnsupportedEncodingException;

    /**
     * Lets each subclass choose which field of the model holds the overall result count used for
     * paging.
     */
    abstract int getTotalCount(CountListModel<T> countListModel);

    @Override
    public void getCommon() {
        mView.loading(true);
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    CountListModel<T> countListModel = getCommonModel();
                    // A null model is turned into an exception carrying the localized failure
                    // text, so the view's toast shows that message.
                    if (countListModel == null) {
                        throw new Exception(AppFactory.instance().getApplicationContext().getString(R.string.transaction_get_fail));
                    }
                    subscriber.onNext(countListModel.getItems());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }, new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(List<T> tList) {
                mView.loading(false);
                // Cached so that search with an empty key can show these items again without a
                // request.
                mCommonList = tList;
                mView.success(tList, mLoadMoreEnable);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public Observable<CountListModel<T>> search(String s) {
        mSearchKey = s;
        // Resetting the offset makes the next handleSearchSuccess treat the result as a fresh list
        // and ignore the rows already shown.
        mOffset = 0;
        // An empty or null key skips searchModel and wraps the cached common list in a new model.
        return TextUtils.isEmpty(s) ? Observable.create(new Observable.OnSubscribe<CountListModel<T>>() {
            @Override
            public void call(Subscriber<? super CountListModel<T>> subscriber) {
                CountListModel<T> countListModel = new CountListModel<>();
                countListModel.setItems(mCommonList);
                subscriber.onNext(countListModel);
            }
        }) : Observable.create(new Observable.OnSubscribe<CountListModel<T>>() {
            @Override
            public void call(Subscriber<? super CountListModel<T>> subscriber) {
                // mSearchKey is read when the search runs, and failures are emitted as null rather
                // than as errors, because an onError would end the bindSearch text stream for
                // good.
                searchLogic(subscriber, mSearchKey, false);
            }
        });
    }

    @Override
    public void loadMore() {
        // Passes isThrows true, so a failed page reaches onError and is toasted. searchModel runs
        // on the io scheduler and results arrive on the main thread.
        Observable.create(new Observable.OnSubscribe<CountListModel<T>>() {
            @Override
            public void call(Subscriber<? super CountListModel<T>> subscriber) {
                searchLogic(subscriber, mSearchKey, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountListModel<T>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e.getMessage());
                    }

                    @Override
                    public void onNext(CountListModel<T> countListModel) {
                        // searchLogic never emits null when isThrows is true, so the model here is
                        // not null.
                        List<T> items = handleSearchSuccess(countListModel);
                        mView.loadMoreSuccess(items, mLoadMoreEnable);
                    }
                });
    }

    @Override
    public void cancel() {
        // clear unsubscribes pending work but keeps the set usable for later requests, unlike
        // onDestroy.
        mCompositeSubscription.clear();
    }

    /**
     * Updates the paging state from one result page; mOffset must still hold the offset that page
     * was requested with.
     */
    private List<T> handleSearchSuccess(CountListModel<T> countListModel) {
        List<T> items = countListModel.getItems();
        int itemsSize = items != null ? items.size() : 0;
        // Counts rows already shown (none for a new search, offset 0) plus the new page, e.g. 30
        // shown + 30 new = 60 against a total of 75 leaves more to load.
        int listSize = (mOffset == 0 ? 0 : mView.getListSize()) + itemsSize;
        // more pages exist only if the total is not reached and a full page of 30 came back
        if (listSize < getTotalCount(countListModel) && itemsSize >= 30) {
            mLoadMoreEnable = true;
            // The next loadMore then asks for the following page, e.g. offset 0 becomes 1 after a
            // first page of 30.
            mOffset++;
        } else {
            mLoadMoreEnable = false;
        }
        return items;
    }

    // isThrows: report failures via onError; otherwise emit null instead
    private void searchLogic(Subscriber<? super CountListModel<T>> subscriber, String key, boolean isThrows) {
        try {
            CountListModel<T> countListModel = searchModel(key, mOffset);
            if (countListModel == null) {
                // A null result becomes an exception with the localized search-failure text, which
                // is then either reported or turned into a null emission.
                throw new Exception(AppFactory.instance().getApplicationContext().getString(R.string.transaction_search_fail));
            }
            subscriber.onNext(countListModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (isThrows) {
                subscriber.onError(e);
            } else {
                subscriber.onNext(null);
            }
        } finally {
            // onCompleted runs from finally, so it follows both the onNext path and the failure
            // path.
            subscriber.onCompleted();
        }
    }

    @Override
    public void bindSearch(EditText editText, final Context context) {
        // skip(1) drops the value RxTextView emits at once for the current text, so binding alone
        // starts no search. The 500 ms debounce means quickly typing "abc" triggers a single
        // search for "abc" rather than three.
        Subscription subscription = RxTextView.textChanges(editText).skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .switchMap(new Func1<CharSequence, Observable<CountListModel<T>>>() {
                    @Override
                    public Observable<CountListModel<T>> call(CharSequence charSequence) {
                        // Records an analytics event named after the hosting activity; any other
                        // context records none.
                        if (context instanceof ChooseTransactionActivity) {
                            EventAspect.triggerEvent("TFC_customized_select_transaction", "搜索");
                        } else if (context instanceof AddressActivity) {
                            EventAspect.triggerEvent("TFC_customized_add_address", "搜索");
                        }

                        return search(charSequence.toString());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CountListModel<T>>() {
                    @Override
                    public void onCompleted() {
                        EventAspect.triggerEvent("TFC_customized_select_task", "搜索");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e.getMessage());
                    }

                    @Override
                    public void onNext(CountListModel<T> countListModel) {
                        // A null model comes from a failed search and is shown as an empty list
                        // with load-more off.
                        if (countListModel != null) {
                            List<T> items = handleSearchSuccess(countListModel);
                            mView.success(items, mLoadMoreEnable);
                        } else {
                            mView.success(null, false);
                        }

                        // mSearchKey holds the key that search stored for this request, which the
                        // view shows as its hint.
                        mView.setSearchHint(mSearchKey);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
