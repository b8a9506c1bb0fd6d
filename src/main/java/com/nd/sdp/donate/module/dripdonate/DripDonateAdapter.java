/*
 * Supplies the payment-channel rows, creating a new DripDonateItemView for each position asked
 * for.
 */
package com.nd.sdp.donate.module.dripdonate;

import android.content.Context;

import com.nd.sdp.donate.base.BaseListAdapter;
import com.nd.sdp.donate.base.IViewProxy;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;

public class DripDonateAdapter extends BaseListAdapter<PayChannelInfo> {
    public DripDonateAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewProxy<PayChannelInfo> getProxy(int position) {
        // A new view is built on every call, and this method reuses none.
        return new DripDonateItemView(mContext);
    }
}
