/*
 * Lists repeat periods; Repeat uses each to size its flag array.
 */
package com.nd.sdp.android.alarmclock.sdk.model;

import com.nd.sdp.imapp.fix.Hack;

public enum  RepeatType {
	DAY,
	WEEK,
	MONTH,
	YEAR;

	RepeatType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
