package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timers of the sessions, on their own thread ("ca_timer"): the day rollover at the next midnight
 * (GMT+8), which opens a new session, and the expiry after the app left the foreground, which
 * archives and sends the collected data.
 */
final class SessionTimer {

    /**
     * Null until start; every scheduling call before that does nothing.
     */
    private static Handler handler;

    private static final Runnable rollover = new Runnable() {
        @Override
        public void run() {
            CloudAtlas2.onNewDay();
        }
    };

    private static final Runnable expire = new Runnable() {
        @Override
        public void run() {
            CloudAtlas2.flushData();
        }
    };

    private SessionTimer() {
    }

    static synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ca_timer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        scheduleRollover();
    }

    static synchronized void scheduleRollover() {
        if (handler == null) {
            return;
        }
        // Drops any earlier rollover, so only one is ever pending.
        handler.removeCallbacks(rollover);
        // Midnight is taken in GMT+8, whatever the device's time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Add a day, then zero the time: 23:30 on the 31st gives 00:00 on the next month's 1st.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Fires one second past midnight, so the run falls inside the new day.
        handler.postDelayed(rollover, calendar.getTimeInMillis() - now + 1000);
    }

    static synchronized void scheduleExpire(long interval) {
        if (handler == null) {
            return;
        }
        // A new expiry replaces the pending one.
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, interval);
    }

    static synchronized void cancelExpire() {
        if (handler != null) {
            handler.removeCallbacks(expire);
        }
    }
}
