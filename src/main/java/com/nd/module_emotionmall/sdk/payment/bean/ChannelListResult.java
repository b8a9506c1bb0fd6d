/*
 * Wraps a JSON reply whose data key holds an array of channel entries.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Other keys are ignored; data stays null if the reply has no data key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelListResult {

	@JsonProperty("data")
	private ChannelInfo[] data;

	public ChannelListResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChannelInfo[] getData() {
		return data;
	}
}
