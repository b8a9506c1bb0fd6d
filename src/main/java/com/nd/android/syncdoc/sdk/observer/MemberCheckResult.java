package com.nd.android.syncdoc.sdk.observer;

/**
 * Whether user uid is a member of conversation confversionId, as the IM answered.
 */
public class MemberCheckResult {
	/**
	 * True when uid belongs to the conversation. The public fields are filled directly.
	 */
	public boolean check;
	public String confversionId;
	public String uid;
}
