package com.nd.android.syncdoc.sdk.msgbean;

/**
 * The command that every message through the IM names; read first to route the message to its
 * link, whatever else the message holds.
 */
public class SimpleCmd {
	private String cmd;

	/**
	 * Gson reads only the cmd key into this, whatever else the message holds.
	 */
	public SimpleCmd() {
	}

	public SimpleCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getCmd() {
		return cmd;
	}
}
