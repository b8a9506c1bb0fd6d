/*
 * Generic list presenter contract for items of type T. It covers loading more, binding a search
 * field, a keyword search returning an RxJava Observable of CountListModel, fetching common
 * entries, and cancelling. Its view receives pages with a more flag, reports its list size and
 * shows a search hint.
 */
package com.nd.sdp.transaction.ui.presenter;

import android.content.Context;
import android.widget.EditText;

import com.nd.sdp.transaction.sdk.bean.CountListModel;

import java.util.List;

import rx.Observable;

public interface IBaseListPresenter<T> extends BasePresenter {

    void loadMore();

    void bindSearch(EditText etSearch, Context context);

    Observable<CountListModel<T>> search(String keyword);

    void getCommon();

    void cancel();

    interface IBaseListView<T> {

        void toast(String message);

        void loading(boolean show);

        void success(List<T> data, boolean more);

        void loadMoreSuccess(List<T> data, boolean more);

        int getListSize();

        void setSearchHint(String match_count);
    }

}
