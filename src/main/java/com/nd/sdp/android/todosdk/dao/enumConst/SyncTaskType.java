/*
 * Defines two sync task kinds, Normal and Deleted, with fixed integer codes 0 and 1, read through
 * getValue.
 */
package com.nd.sdp.android.todosdk.dao.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum SyncTaskType {
	Normal(0),

	Deleted(1);
	
	private int mValue = 0;
	SyncTaskType(int pValue){
		mValue = pValue;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getValue(){
		return mValue;
	}
}
