/*
 * Carries the reply to a task detail query: a status code, a version number, a message and the
 * single DailyTask in item. Each field is mapped from JSON by its own name through Expose.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实体类 : 任务详情查询返回模型
 */
public class DailyTaskResponse extends BaseModel {
	private static final long serialVersionUID = -1716181906044395987L;
	/**
	 * Value of code on a successful reply. Compare with equals, since code is null when the key is
	 * absent.
	 */
	public static final String CODE_SUCCESS = "OK";

	@Expose
	private String code;

	@Expose
	private long cur_version;

	@Expose
	private String message;

	@Expose
	private DailyTask item;

	public DailyTaskResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getCur_version() {
		return cur_version;
	}

	public void setCur_version(long cur_version) {
		this.cur_version = cur_version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DailyTask getItem() {
		return item;
	}

	public void setItem(DailyTask item) {
		this.item = item;
	}

}
