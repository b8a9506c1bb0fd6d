/*
 * Serializable bean for one payment-channel entry, with plain getters and setters. Its
 * JsonProperty annotations map snake_case JSON keys, such as payment_channel and
 * channel_pic_enable, onto the camelCase fields. PayConfigHelper builds lists of these from the
 * data field of the provider result.
 */
package com.nd.sdp.donate.module.payment.config.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 渠道详情
 */
public class PayChannelInfo implements Serializable {
    @JsonProperty("payment_channel")
    private String paymentChannel;
    @JsonProperty("channel_name")
    private String channelName;
    /**
     * Both picture fields are stored as the strings received, and nothing in this class checks or
     * converts them.
     */
    @JsonProperty("channel_pic_enable")
    private String channelPicEnable;
    @JsonProperty("channel_pic_disable")
    private String channelPicDisable;

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelPicEnable() {
        return channelPicEnable;
    }

    public void setChannelPicEnable(String channelPicEnable) {
        this.channelPicEnable = channelPicEnable;
    }

    public String getChannelPicDisable() {
        return channelPicDisable;
    }

    public void setChannelPicDisable(String channelPicDisable) {
        this.channelPicDisable = channelPicDisable;
    }
}
