package com.nd.sdp.android.todoui.option;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

import java.io.Serializable;

public enum RemindItem implements Serializable {
	FIVEMIN(R.string.tdl_remind_time_fivemin, 5),
	FIFTEENMIN(R.string.tdl_remind_time_fifteenmin, 15),
	THIRTYMIN(R.string.tdl_remind_time_thirtymin, 30),
	ONEHOUR(R.string.tdl_remind_time_onehour, 60),
	TWOHOUR(R.string.tdl_remind_time_twohour, 120),
	ONEDAY(R.string.tdl_remind_time_oneday, 24 * 60),
	TWODAY(R.string.tdl_remind_time_twoday, 48 * 60),
	ONEWEEK(R.string.tdl_remind_time_oneweek, 7 * 24 * 60),
	ONCLOCK(R.string.tdl_remind_time_ontime, 0);
	
	private static final long MILLIS_MINUTE = 60 * 1000;

	private int textRes;
	private long durationMillis;

	RemindItem(int textRes, int durationMinutes) {
		this.textRes = textRes;
		// This uses long arithmetic. ONEWEEK gives 10080 * 60000 = 604800000.
		this.durationMillis = durationMinutes * MILLIS_MINUTE;
	}

	public int getTextRes() {
		return textRes;
	}

	public int getMinutes() {
		// The cast back to int is exact, because every duration was built from an int minute
		// count.
		return (int) (durationMillis / MILLIS_MINUTE);
	}

	public String getLabel(Context context) {
		return context.getString(getTextRes());
	}

	/** Minutes before the deadline, as getMinutes. */
	public int getValue() {
		return getMinutes();
	}

	/** Minutes before the deadline, as getMinutes. */
	public int getRemindTime() {
		return getMinutes();
	}

	/** The display name, as getLabel. */
	public String getName(Context context) {
		return getLabel(context);
	}

	/** The item of the given minutes, as findByMinutes. */
	public static RemindItem fromValue(int minutes) {
		return findByMinutes(minutes);
	}

	/**
	 * Finds the RemindItem matching the given number of minutes.
	 * 
	 * @param minutes reminder offset in minutes
	 * @return the matching RemindItem, or FIVEMIN if none matches
	 */
	public static RemindItem findByMinutes(int minutes) {
		for (RemindItem item : values()) {
			// minutes is promoted to long before multiplying, so large inputs do not overflow int.
			if (item.durationMillis == minutes * MILLIS_MINUTE) {
				return item;
			}
		}
		// 0 matches ONCLOCK, and any other unmatched value, including a negative one, falls back
		// to FIVEMIN.
		return FIVEMIN;
	}
}
