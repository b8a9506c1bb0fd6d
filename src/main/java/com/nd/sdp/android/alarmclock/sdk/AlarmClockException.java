/*
 * Checked exception for the alarm SDK. It keeps the shared message texts as constants, and its
 * four constructors only pass a message and/or cause on to Exception.
 */
package com.nd.sdp.android.alarmclock.sdk;

/**
 * Exception for alarm clock.
 */
public class AlarmClockException extends Exception {
    /**
     * AlarmClockOperator uses ARGUMENTS_ILLEGAL_APPLICATION_NULL as the message of the
     * IllegalArgumentException its constructor throws when the context is not an Application, and
     * it throws FIND_NO_ALARM from getAlarm when no row matches.
     */
    public static final String CALL_BEFORE_INITIALIZED = "Call before initialized!";
    public static final String ALARM_IS_NULL = "alarm is null";
    public static final String ILLEGAL_CATEGORY_OR_LOCAL_TIME = "Illegal category or localTime";
    public static final String ARGUMENTS_ILLEGAL_APPLICATION_NULL = "Arguments Illegal application=[null]!";
    public static final String FIND_NO_ALARM = "Find no alarm!"
            ;
	public AlarmClockException() {
	    super();
	}
	
    public AlarmClockException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlarmClockException(String detailMessage) {
        super(detailMessage);
    }

    public AlarmClockException(Throwable cause) {
        super(cause);
    }

}
