/*
 * Jackson bean for a donor-information collection form: the list of collection field definitions,
 * whether collection is open, and the anonymous_enable flag.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 捐赠收集信息Bean类
 */
public class DonateFetchingInfo {

	/**
	 * Read from the JSON key items; DonateFetchingInfo2 reads the same list from the key fields,
	 * so use the class that matches the response shape.
	 */
	@JsonProperty("items")
	private List<ProjectCollectionFieldDetail> fields;

	@JsonProperty("open")
	private boolean open;

	@JsonProperty("anonymous_enable")
	private boolean anonymous_enable;

	public DonateFetchingInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<ProjectCollectionFieldDetail> getFields() {
		return fields;
	}

	public void setFields(List<ProjectCollectionFieldDetail> fields) {
		this.fields = fields;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isAnonymous_enable() {
		return anonymous_enable;
	}

	public void setAnonymous_enable(boolean anonymous_enable) {
		this.anonymous_enable = anonymous_enable;
	}
}
