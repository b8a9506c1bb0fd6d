package com.nd.sdp.android.todoui.option;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.util.DateFormatUtils;
import com.nd.sdp.android.todoui.util.TodoUtils;

import java.io.Serializable;

/**
 * Enum constants are single shared instances, so customTime set on a constant is seen by every
 * holder of that constant.
 */
public enum DeadlineType implements Serializable{
	/**
	 * CUSTOMTIME and INFINITETIME use negative durations as markers, not real offsets;
	 * getTargetTime and getDays handle them separately.
	 */
	CUSTOMTIME(R.string.tdl_end_time_customtime, -2L),
	INFINITETIME(R.string.tdl_end_time_infinitetime, -1L),
	TODAY(R.string.tdl_end_time_today, 0L),
	ONEDAY(R.string.tdl_end_time_oneday, 86400000L),
	TWODAY(R.string.tdl_end_time_twoday, 172800000L),
	THREEDAY(R.string.tdl_end_time_threeday, 259200000L),
	ONEWEEK(R.string.tdl_end_time_oneweek, 604800000L),
	TWOWEEK(R.string.tdl_end_time_twoweek, 1209600000L),
	ONEMONTH(R.string.tdl_end_time_onemonth, 2592000000L),
	TWOMONTH(R.string.tdl_end_time_twomonth, 5184000000L);

	private static final long MILLIS_DAY = 24 * 60 * 60 * 1000;

	private int textRes;
	private long durationMillis;
	private long customTime;

	DeadlineType(int textRes, long durationMillis) {
		this.textRes = textRes;
		this.durationMillis = durationMillis;
	}

	public int getTextRes() {
		return textRes;
	}

	public long getDurationMillis() {
		return durationMillis;
	}

	public void setCustomTime(long customTime) {
		this.customTime = customTime;
	}
	
	/**
	 * Apart from INFINITETIME (-1), the result is based on customTime. For example, ONEDAY with
	 * customTime 1000 gives 1000 + 86400000 = 86401000.
	 */
	public long getTargetTime() {
		if (this == INFINITETIME) {
			return durationMillis;
		} else if (this == CUSTOMTIME) {
			return customTime;
		} else if (this == TODAY) {
			return DateFormatUtils.getEndOfDay(customTime);
		} else {
			return customTime + durationMillis;
		}
	}

	public String getLabel(Context context) {
		if (this == INFINITETIME) {
			return context.getString(R.string.tdl_todolist_no_deadline);
		}
		return TodoUtils.formatTaskTime(context, getTargetTime(), true);
	}

	public long getDays() {
		if (this == CUSTOMTIME) {
			return -2;
		} else if (this == INFINITETIME) {
			return -1;
		} else {
			// ONEWEEK gives 604800000 / 86400000 = 7, and TODAY gives 0.
			return durationMillis / MILLIS_DAY;
		}
	}

	/** The deadline this type gives, as getTargetTime. */
	public long getEndTime() {
		return getTargetTime();
	}

	/** The duration marker of the type (INFINITETIME -1, CUSTOMTIME -2). */
	public long getValue() {
		return durationMillis;
	}

	/** The user-config value of the type: days, -1 for no deadline (as getDays). */
	public long getConfigValue() {
		return getDays();
	}

	public String getDisplayText(Context context) {
		return getLabel(context);
	}

	/** The type of a user-config value in days (as findByDays). */
	public static DeadlineType fromConfigValue(int days) {
		return findByDays(days);
	}

	/** The type of a default end time in days from the user config (as findByDays). */
	public static DeadlineType fromEndTime(int days) {
		return findByDays(days);
	}

	/**
	 * Finds the DeadlineType whose duration matches the given number of days
	 * and sets its start time to now.
	 * 
	 * @param days number of days, -1 for no deadline
	 * @return the matching DeadlineType, or INFINITETIME if none matches
	 */
	public static DeadlineType findByDays(int days) {
		if (-1 == days) { // infinite time
			return INFINITETIME;
		}
		// Long arithmetic, so a large days value cannot overflow int. A value of 0 matches TODAY,
		// and other unmatched values fall back to INFINITETIME.
		long durationMillis = MILLIS_DAY * days;
		for (DeadlineType deadline : values()) {
			if (deadline.getDurationMillis() == durationMillis) {
				// This changes the shared constant, so it replaces any customTime set earlier on
				// it.
				deadline.setCustomTime(System.currentTimeMillis());
				return deadline;
			}
		}
		return INFINITETIME;
	}

}
