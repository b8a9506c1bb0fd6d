package com.nd.android.conf.sdk.comm.bean;

/**
 * The invitee's answer to an invitation: code and error text.
 */
public class CnfInviteResult extends BaseConfMsg {
	private int code;
	private String error_msg;

	/**
	 * The header goes to the superclass; code reads 0 and error_msg null until set.
	 */
	public CnfInviteResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
		super(cmd, from, to, sessionid, seqno, cid);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
