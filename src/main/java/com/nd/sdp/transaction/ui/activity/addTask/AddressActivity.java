package com.nd.sdp.transaction.ui.activity.addTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.ui.activity.BackActivity;
import com.nd.sdp.transaction.ui.activity.adapter.ChooseAddressAdapter;
import com.nd.sdp.transaction.ui.presenter.IBaseListPresenter;
import com.nd.sdp.transaction.ui.presenter.IChooseAddressPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.ChooseAddressPresenterImpl;
import com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Chooses the address of a custom task: shows the common (recently used) addresses, searches the
 * server's addresses as the user types, and returns the chosen one as the extra "address"
 * (remembering it as common).
 */
public class AddressActivity extends BackActivity implements IBaseListPresenter.IBaseListView<TaskAddress> {

    public static final String RESULT_ADDRESS = "address";

    private ChooseAddressAdapter mAdapter;
    private IChooseAddressPresenter mPresenter;
    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_fragment_container);
        initToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.transaction_choose_address);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mEtSearch = new EditText(this);
        mEtSearch.setId(R.id.et_key_word);
        mEtSearch.setHint(R.string.transaction_search);
        content.addView(mEtSearch);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseAddressAdapter(this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TaskAddress address = mAdapter.getItem(position);
                mPresenter.saveCommonAddress(address);
                Intent data = new Intent();
                data.putExtra(RESULT_ADDRESS, address);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        list.setAdapter(mAdapter);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);

        ChooseAddressPresenterImpl presenter = new ChooseAddressPresenterImpl(this, this);
        mPresenter = presenter;
        mPresenter.bindSearch(mEtSearch, this);
        mPresenter.getCommon();
    }

    @Override
    public void loading(boolean show) {
    }

    @Override
    public void success(List<TaskAddress> data, boolean more) {
        mAdapter.clear();
        mAdapter.addAll(data);
    }

    @Override
    public void loadMoreSuccess(List<TaskAddress> data, boolean more) {
        mAdapter.addAll(data);
    }

    @Override
    public int getListSize() {
        return mAdapter.getCount();
    }

    @Override
    public void setSearchHint(String matchCount) {
        mEtSearch.setHint(matchCount);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.cancel();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
