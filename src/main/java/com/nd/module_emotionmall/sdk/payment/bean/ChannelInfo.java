/*
 * Holds one payment channel read from JSON: its channel code, display name and two picture values
 * for the enabled and disabled states, all as strings with getters only.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelInfo {

	@JsonProperty("payment_channel")
	private String channel;
	@JsonProperty("channel_name")
	private String channelName;
	@JsonProperty("channel_pic_enable")
	private String picEnable;
	@JsonProperty("channel_pic_disable")
	private String picDisable;

	public ChannelInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getPicEnable() {
		return picEnable;
	}

	public String getPicDisable() {
		return picDisable;
	}
}
