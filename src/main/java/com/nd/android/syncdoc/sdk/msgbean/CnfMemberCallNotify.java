package com.nd.android.syncdoc.sdk.msgbean;

/**
 * Asks the conference's members to place a call from src_uri to dst_uri (call type "1" audio,
 * any other video); the member who is one of the two places it.
 */
public class CnfMemberCallNotify extends SyncDocMsg {
	/**
	 * Gson's default naming uses these field names as JSON keys, so renaming one changes the
	 * message format.
	 */
	private String dst_uri;
	private String src_uri;
	private String call_type;

	/**
	 * Gson needs the no-argument constructor to read the notice.
	 */
	public CnfMemberCallNotify() {
	}

	CnfMemberCallNotify(String from, String convid, String gid, String cid, String sessionid,
						String dstUri, String srcUri, String callType) {
		super(SyncDocMsgFactory.CNF_MEMBER_CALL_NTF, from, convid, gid, cid, sessionid);
		this.dst_uri = dstUri;
		this.src_uri = srcUri;
		this.call_type = callType;
	}

	public String getDst_uri() {
		return dst_uri;
	}

	public String getSrc_uri() {
		return src_uri;
	}

	public String getCall_type() {
		return call_type;
	}
}
