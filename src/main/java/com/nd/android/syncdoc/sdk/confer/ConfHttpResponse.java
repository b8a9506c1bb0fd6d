package com.nd.android.syncdoc.sdk.confer;

/**
 * The outcome of one conference server request: its result code, the error text of a failure and
 * the answer of a success.
 */
public class ConfHttpResponse<T> {

	public enum RESULT {
		OK,
		ERROR,
		CANCELED
	}

	private final RESULT code;
	private final String errMsg;
	private final T resp;

	/**
	 * Immutable once built. CANCELED is a third outcome beside success and failure.
	 */
	public ConfHttpResponse(RESULT code, String errMsg, T resp) {
		this.code = code;
		this.errMsg = errMsg;
		this.resp = resp;
	}

	public RESULT getCode() {
		return code;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public T getResp() {
		return resp;
	}
}
