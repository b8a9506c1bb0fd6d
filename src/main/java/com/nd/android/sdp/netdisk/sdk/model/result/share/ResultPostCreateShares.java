/*
 * Holds the response to creating a share, read by Jackson from JSON with unknown keys ignored: the
 * numeric share id, its key, password, link, period and creation time. It only stores these
 * values. Here create_time stays an unparsed string, whereas ResultFile also converts its times to
 * milliseconds.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.share;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本类用于json文件的序列化
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCreateShares {
	@JsonProperty("share_id")
	private long share_id;
	@JsonProperty("share_key")
	private String share_key;
	@JsonProperty("pwd")
	private String pwd;
	@JsonProperty("link")
	private String link;
	/**
	 * period is a long that stays 0 when the JSON omits it.
	 */
	@JsonProperty("period")
	private long period;
	@JsonProperty("create_time")
	private String create_time;
	
	public ResultPostCreateShares() {
		super();
		 // Boolean.FALSE unboxes to false, so this print is never executed.
		 if (Boolean.FALSE) {
		      System.out.println(Hack.class);
		 }
	}
	
	public String getCreate_time() {
		return this.create_time;
	}

	public String getLink() {
		return this.link;
	}

	public long getPeriod() {
		return this.period;
	}

	public String getPwd() {
		return this.pwd;
	}

	public long getShare_id() {
		return this.share_id;
	}

	public String getShare_key() {
		return this.share_key;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setShare_id(long share_id) {
		this.share_id = share_id;
	}

	public void setShare_key(String share_key) {
		this.share_key = share_key;
	}
}
