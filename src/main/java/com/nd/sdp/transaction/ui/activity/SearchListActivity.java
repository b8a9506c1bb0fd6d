package com.nd.sdp.transaction.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.ui.presenter.IBaseListPresenter;

/**
 * A transaction screen that chooses one entry from a searchable list: a search box over the list,
 * bound to the presenter, which shows the common entries first; the presenter is cancelled and
 * released when the screen goes.
 */
public abstract class SearchListActivity<T> extends BackActivity implements IBaseListPresenter.IBaseListView<T> {

    private IBaseListPresenter<T> mListPresenter;
    private EditText mEtSearch;

    /** Puts the search box over the list in the container and asks the presenter for the common entries. */
    protected void startSearch(View list, IBaseListPresenter<T> presenter) {
        LinearLayout content = ContainerViews.vertical(this);
        mEtSearch = new EditText(this);
        mEtSearch.setId(R.id.et_key_word);
        mEtSearch.setHint(R.string.transaction_search);
        content.addView(mEtSearch);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);
        mListPresenter = presenter;
        presenter.bindSearch(mEtSearch, this);
        presenter.getCommon();
    }

    @Override
    public void loading(boolean show) {
    }

    @Override
    public void setSearchHint(String matchCount) {
        mEtSearch.setHint(matchCount);
    }

    @Override
    protected void onDestroy() {
        if (mListPresenter != null) {
            mListPresenter.cancel();
            mListPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
