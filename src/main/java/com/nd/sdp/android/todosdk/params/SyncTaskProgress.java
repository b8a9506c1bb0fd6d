/*
 * Has no fields or methods beyond the constructor, so an instance carries no data.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.imapp.fix.Hack;

public class SyncTaskProgress {

	public SyncTaskProgress() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
