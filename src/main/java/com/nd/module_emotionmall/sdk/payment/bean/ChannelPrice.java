/*
 * Pairs a payment channel with a price, either read from JSON or built from a Package.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelPrice {
	@JsonProperty("channel")
	public PaymentChannel channel;
	@JsonProperty("price")
	public float price;

	public ChannelPrice() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for a null package; otherwise copies the price and maps the pay type text
	 * through PaymentChannel.channel, so an unmatched pay type leaves channel null.
	 */
	public static ChannelPrice fromPackage(Package pkg) {
		if (pkg == null) {
			return null;
		}
		ChannelPrice channelPrice = new ChannelPrice();
		channelPrice.price = pkg.getPrice();
		channelPrice.channel = PaymentChannel.channel(pkg.getPayType());
		return channelPrice;
	}
}
