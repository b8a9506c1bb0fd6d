package com.nd.sdp.donate.module.payment.config;

import com.nd.android.donatesdk.bean.CurrencyConfig;

/**
 * 货币配置
 */
public interface ICurrencyConfigListener {

    /**
     * 配置获取成功
     */
    void onCurrencyConfigSuccess(CurrencyConfig currencyConfig);

    /**
     * 配置获取失败
     */
    void onCurrencyConfigFail(Exception e);
}
