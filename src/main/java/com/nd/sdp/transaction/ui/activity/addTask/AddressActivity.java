package com.nd.sdp.transaction.ui.activity.addTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.ui.activity.SearchListActivity;
import com.nd.sdp.transaction.ui.activity.adapter.ChooseAddressAdapter;
import com.nd.sdp.transaction.ui.presenter.IChooseAddressPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.ChooseAddressPresenterImpl;
import com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Chooses the address of a custom task: shows the common (recently used) addresses, searches the
 * server's addresses as the user types, and returns the chosen one as the extra "address"
 * (remembering it as common).
 */
public class AddressActivity extends SearchListActivity<TaskAddress> {

    public static final String RESULT_ADDRESS = "address";

    private ChooseAddressAdapter mAdapter;
    private IChooseAddressPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_choose_address);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseAddressAdapter(this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen address is saved as common before returning, so it appears among the
                // common addresses next time.
                TaskAddress address = mAdapter.getItem(position);
                mPresenter.saveCommonAddress(address);
                Intent data = new Intent();
                data.putExtra(RESULT_ADDRESS, address);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        list.setAdapter(mAdapter);
        // The presenter is created after the adapter, so search results always have an adapter to
        // fill.
        mPresenter = new ChooseAddressPresenterImpl(this, this);
        startSearch(list, mPresenter);
    }

    @Override
    public void success(List<TaskAddress> data, boolean more) {
        // A fresh result replaces the whole list. Paging results are only appended, in
        // loadMoreSuccess.
        mAdapter.clear();
        mAdapter.addAll(data);
    }

    @Override
    public void loadMoreSuccess(List<TaskAddress> data, boolean more) {
        mAdapter.addAll(data);
    }

    @Override
    public int getListSize() {
        // Reports what the adapter currently holds, common entries and search results alike.
        return mAdapter.getCount();
    }
}
