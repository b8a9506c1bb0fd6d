/*
 * Polls a donation's payment status through the donate service for mOrderId, running each request
 * in a RequestCommand and passing the status or exception to the base poller's callback. A status
 * of 1 is valid and ends polling early, while any other value, or null from a failed request, lets
 * polling continue.
 */
package com.nd.sdp.donate.module.payment.pay;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.sdp.donate.base.ICallback;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

public class DonateOrderQuery extends BaseOrderQuery<Integer> {
    @Override
    protected void queryOrder(final ICallback<Integer> callback) {
        RequestCommand<Integer> requestCommand = new RequestCommand<Integer>() {
            @Override
            public Integer execute() throws Exception {
                // mOrderId is read when the command executes, so it is the id set by the latest
                // query() call.
                return DonateSdkManager.getInstance().getDonateService().getPayStatus(mOrderId);
            }
        };
        requestCommand.post(new CommandCallback<Integer>() {
            @Override
            public void onSuccess(Integer orderPayResult) {
                callback.onCompleted(true, orderPayResult, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    @Override
    protected boolean valid(Integer data) {
        return data != null && 1 == data;
    }
}
