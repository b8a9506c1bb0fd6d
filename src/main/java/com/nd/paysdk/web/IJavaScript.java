package com.nd.paysdk.web;

/** What the pay SDK offers to a page's JavaScript. */
public interface IJavaScript {

    /**
     * Only strings cross from JavaScript, so the charge data arrives as text.
     */
    void callPay(String chargeData);

    String getSdkVersion();
}
