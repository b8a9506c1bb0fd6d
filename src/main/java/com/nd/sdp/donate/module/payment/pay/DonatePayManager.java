/*
 * Donation version of the payment flow, used through one shared instance. It creates the donation
 * charge through the donate service and wraps the returned charge info with the donate component
 * id. The donation id serves as the order id, and DonateOrderQuery polls with it.
 */
package com.nd.sdp.donate.module.payment.pay;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.sdp.donate.module.payment.pay.entity.PayRequest;
import com.nd.sdp.donate.module.payment.pay.entity.Request;
import com.nd.sdp.donate.module.payment.pay.entity.Result;
import com.nd.sdp.donate.module.payment.pay.entity.StartStatus;

public class DonatePayManager extends BasePayManager<DonateInfo, DonateOrderQuery, Integer> {
    public static DonatePayManager instance() {
        return DonatePayManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final DonatePayManager INSTANCE = new DonatePayManager();
    }

    private DonatePayManager() { }

    @Override
    protected BaseOrderQuery getOrderQuery() {
        // Created once and reused for every payment, and query() resets its count and order id
        // each time.
        if (mOrderQuery == null) {
            mOrderQuery = new DonateOrderQuery();
        }
        return mOrderQuery;
    }

    @Override
    protected Request getRequest(DonateInfo request) throws Exception {
        DonateInfo donateInfo = DonateSdkManager.getInstance().getDonateService().postPayCharge(request);
        PayRequest payRequest = new PayRequest();
        payRequest.setComponentId("com.nd.social.donatecomponent");
        payRequest.setCharge(donateInfo.getChargeInfo());

        Request realRequest = new Request();
        realRequest.setRequest(payRequest);
        // The donation id becomes the order id that PayHandler reports back and the poller then
        // checks.
        realRequest.setOrderId(donateInfo.getDonateId());

        return realRequest;
    }

    @Override
    protected Result<Integer> getResult(Integer data) {
        Result<Integer> result = new Result<>();
        result.setData(data);
        // Status 1 gives PAY_SUCCESS. Any other value, including a non-1 status accepted at
        // attempt five, gets PAY_SUCCESS_BUT_QUERY_TIMEOUT, and success is not set.
        if (data != null && data == 1) {
            result.setSuccess(true);
            result.setCode("PAY_SUCCESS");
        } else {
            result.setCode("PAY_SUCCESS_BUT_QUERY_TIMEOUT");
        }
        return result;
    }

    @Override
    protected StartStatus getChargeStartStatus() {
        return StartStatus.buildCreateOrderType();
    }

    @Override
    protected String getChargeFailCode() {
        return "FAIL_TO_CREATE_ORDER";
    }
}
