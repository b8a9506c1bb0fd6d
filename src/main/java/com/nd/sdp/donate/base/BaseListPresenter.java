/*
 * Paging presenter for list screens. load works out the offset from the items already held, shows
 * progress and asks the subclass's loadList for the next page. It passes a callback that replaces
 * or extends the list and pushes it to the view. attach must be called before load, because load
 * uses mView directly. After detach, late results are dropped because mView is null.
 */
package com.nd.sdp.donate.base;

import com.nd.sdp.donate.ErrorHelper;
import com.nd.sdp.donate.NDConstants;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseListPresenter<V extends IListView, T> implements IPresenter {
    protected V mView;
    protected List<T> mList;
    protected Subscription mSubscription;
    /**
     * The offset is 0 on refresh or when nothing is held, and otherwise the current size. For
     * example, with 20 items held, a load-more asks from offset 20 for mLimit 20 more.
     */
    protected int mOffset = 0;
    protected int mLimit = NDConstants.KEY_LIMIT;

    public void attach(V view) {
        mView = view;
        mSubscription = Subscriptions.empty();
        onAttach();
    }

    @Override
    public void detach() {
        mView = null;
        if (mSubscription != null) mSubscription.unsubscribe();
        onDetach();
    }

    protected void onAttach() {

    }

    protected void onDetach() {

    }

    public void load(boolean isRefresh) {
        // When no params are given, the empty string is passed as the single param.
        load(isRefresh, NDConstants.EMPTY_STRING);
    }

    public void load(boolean isRefresh, Object... params) {
        if (isRefresh || mList == null || mList.size() == 0) {
            mOffset = 0;
        } else {
            mOffset = mList.size();
        }

        mView.showProgress(null);
        loadList(getCallback(isRefresh), params);
    }

    protected ICallback<List<T>> getCallback(final boolean isRefresh) {
        return new ICallback<List<T>>() {
            @Override
            public void onCompleted(boolean isSuccess, List<T> data, Exception e) {
                if (mView != null) {
                    mView.hideProgress();
                    if (!isSuccess) {
                        mView.showMsg(ErrorHelper.getExceptionErrorMsg(e));
                    } else {
                        if (isRefresh) {
                            // On refresh the returned list replaces the held one even when it is
                            // empty or null. On load-more, an empty result keeps the list and only
                            // shows a message.
                            mList = data;
                            mView.setList(mList);
                        } else if (data == null || data.size() == 0) {
                            mView.showMsg(getMsgForNoDataOnLoadMore());
                        } else {// load more
                            if (mList != null) {// load more
                                // mList is the same reference the view last received, so appending
                                // here and calling setList again shows the grown list.
                                mList.addAll(data);
                            } else {
                                mList = data;
                            }
                            mView.setList(mList);
                        }
                    }
                }
            }
        };
    }

    protected abstract String getMsgForNoDataOnLoadMore();

    protected abstract String getMsgForNoDataOnRefresh();

    protected abstract void loadList(ICallback<List<T>> callback, Object... params);
}
