package com.nd.sdp.transaction.ui.activity.addTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TransactionV1;
import com.nd.sdp.transaction.ui.activity.SearchListActivity;
import com.nd.sdp.transaction.ui.presenter.IChooseTransactionPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.ChooseTransactionPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the transaction (kind of work) of a custom task: the common ones first, a search over
 * the server's transactions as the user types; returns the chosen one as the extra "transaction".
 */
public class ChooseTransactionActivity extends SearchListActivity<TransactionV1>
        implements IChooseTransactionPresenter.IView {

    public static final String RESULT_TRANSACTION = "transaction";

    private final List<TransactionV1> mItems = new ArrayList<>();
    private ArrayAdapter<TransactionV1> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_choose_transaction);
        ListView list = new ListView(this);
        // The adapter is backed directly by mItems, so changing mItems and then calling
        // notifyDataSetChanged updates the list.
        mAdapter = new ArrayAdapter<TransactionV1>(this, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // The base getView fills the row with the item's toString. This replaces that text
                // with the name.
                tv.setText(getItem(position).getName());
                return tv;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The list has no header rows, so a click position indexes mItems directly.
                data.putExtra(RESULT_TRANSACTION, mItems.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // This activity is passed to the presenter as its view.
        startSearch(list, new ChooseTransactionPresenterImpl(this));
    }

    @Override
    public void success(List<TransactionV1> data, boolean more) {
        // A null result clears the list.
        mItems.clear();
        if (data != null) {
            mItems.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccess(List<TransactionV1> data, boolean more) {
        // A null page leaves the current items unchanged.
        if (data != null) {
            mItems.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getListSize() {
        return mItems.size();
    }
}
