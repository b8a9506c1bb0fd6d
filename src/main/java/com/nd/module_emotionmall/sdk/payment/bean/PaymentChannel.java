/*
 * Lists payment channels with the text code each one uses, and maps such text back to a constant.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum PaymentChannel {

	CASH("CHANNEL_CASH"),
	ALIPAY("CHANNEL_ALIPAY"),
	WECHAT("CHANNEL_WECHAT"),
	EMONEY("CHANNEL_EMONEY"),
	GOLD("CHANNEL_GOLD"),
	GUARDCOIN("CHANNEL_GUARDCOIN"),
	VIP("VIP"),

	UC_RANK("RANK");

	public String value;
	
	private PaymentChannel(String value){
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Trims the input and compares it with the six CHANNEL_ codes in turn, so " CHANNEL_GOLD "
	 * gives GOLD; VIP, RANK, any other text, and null or empty input all give null.
	 */
	public static PaymentChannel channel(String str){
		PaymentChannel channel = null;
		if(!TextUtils.isEmpty(str)){
			final String typeName = str.trim();
			if(typeName.equals(CASH.value)){
				channel = CASH;
			}else if(typeName.equals(ALIPAY.value)){
				channel = ALIPAY;
			}else if(typeName.equals(WECHAT.value)){
				channel = WECHAT;
			}else if(typeName.equals(EMONEY.value)){
				channel = EMONEY;
			}else if(typeName.equals(GOLD.value)){
				channel = GOLD;
			}else if(typeName.equals(GUARDCOIN.value)){
				channel = GUARDCOIN;
			}
		}
		return channel;
	}
}
