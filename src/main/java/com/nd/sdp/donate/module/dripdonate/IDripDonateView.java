/*
 * Callbacks the presenter uses to report config loading and payment outcomes to the list page.
 */
package com.nd.sdp.donate.module.dripdonate;

import com.nd.sdp.donate.base.IListView;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;

public interface IDripDonateView extends IListView<PayChannelInfo>
{
    void onDonateConfigSuccess(DripDonateConfig config);
    void onDonateConfigFail();

    void onPaySuccess();
    void onPayFail();
}
