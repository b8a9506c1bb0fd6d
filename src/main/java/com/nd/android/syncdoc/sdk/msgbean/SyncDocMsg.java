package com.nd.android.syncdoc.sdk.msgbean;

/**
 * The head that every sync-doc message carries in its JSON besides the command: the sender, the
 * conversation and group it goes through, the conference and the sync session it belongs to.
 */
public class SyncDocMsg extends SimpleCmd {
	private String from;
	private String convid;
	private String gid;
	private String cid;
	private String sessionid;
	private long seqno;

	public SyncDocMsg() {
	}

	public SyncDocMsg(String cmd, String from, String convid, String gid, String cid, String sessionid) {
		super(cmd);
		this.from = from;
		this.convid = convid;
		this.gid = gid;
		this.cid = cid;
		this.sessionid = sessionid;
		// Each message built here takes the next number from the factory's shared counter, so
		// numbers keep rising across all message kinds.
		this.seqno = SyncDocMsgFactory.getSeqNo();
	}

	public String getFrom() {
		return from;
	}

	public String getConvid() {
		return convid;
	}

	public String getGid() {
		return gid;
	}

	public String getCid() {
		return cid;
	}

	public String getSessionid() {
		return sessionid;
	}
}
