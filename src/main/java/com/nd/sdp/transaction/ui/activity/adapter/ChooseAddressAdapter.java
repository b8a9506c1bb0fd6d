/*
 * RecyclerArrayAdapter for TaskAddress rows, each showing the address followed by its location in
 * one text view.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChooseAddressAdapter extends RecyclerArrayAdapter<TaskAddress> {

    public ChooseAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }


    static class ViewHolder extends BaseViewHolder<TaskAddress> {
        TextView tvName;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.transaction_item_address);
            tvName = (TextView) $(R.id.tv_name);

        }

        @Override
        public void setData(TaskAddress data) {
            super.setData(data);
            // String concatenation prints "null" for a missing part, so an address without a
            // location shows text ending in " null".
            tvName.setText(data.getAddress() + " " + data.getLocation());
        }
    }

}
