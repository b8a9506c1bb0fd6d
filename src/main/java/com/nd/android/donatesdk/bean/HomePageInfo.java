/*
 * Serializable home-page descriptor read by Jackson, ignoring unknown keys: a version number, the
 * page_zip string and a publish flag.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 首页信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomePageInfo implements Serializable {

	private static final long serialVersionUID = 2227117804213386076L;
	
	/**
	 * A long, so version numbers beyond int range are read without overflow.
	 */
	@JsonProperty("version")
	private long version;

	/**
	 * The Java name differs from the JSON key page_zip. The annotation carries the mapping, so the
	 * field can be renamed but the annotation value must stay.
	 */
	@JsonProperty("page_zip")
	private String pageZip;

	@JsonProperty("publish_flag")
	private int publishFlag;

	public HomePageInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public String getPageZip() {
		return pageZip;
	}

	public void setPageZip(String pageZip) {
		this.pageZip = pageZip;
	}

	public int getPublishFlag() {
		return publishFlag;
	}

	public void setPublishFlag(int publishFlag) {
		this.publishFlag = publishFlag;
	}
	
}
