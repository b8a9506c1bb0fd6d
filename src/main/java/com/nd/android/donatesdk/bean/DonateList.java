/*
 * Serializable page of donation records plus totals, read by Jackson with unknown keys ignored.
 * DonateDao uses it for paged lists, where items holds the page, and for the total endpoints,
 * where count and sum carry the aggregate.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 支付捐赠列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DonateList implements Serializable {

	private static final long serialVersionUID = 2227117806113386076L;
	
	/**
	 * A long, so large donation counts are read without int overflow.
	 */
	@JsonProperty("count")
	private long count;
	
	/**
	 * Total amount is a double, so sums are subject to binary floating-point rounding.
	 */
	@JsonProperty("sum")
	private double sum;
	
	@JsonProperty("items")
	private List<DonateInfo> items;

	public DonateList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public List<DonateInfo> getItems() {
		return items;
	}

	public void setItems(List<DonateInfo> items) {
		this.items = items;
	}

}
