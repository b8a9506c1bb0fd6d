package com.nd.sdp.ele.android.video.engine.mp;

/**
 * The state of a MediaPlayer as SafeMediaPlayer records it, and which calls the Android
 * MediaPlayer allows in it: 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 started, 5 paused,
 * 6 stopped, 7 playback completed, 8 released (end), 9 error.
 */
public class MPState {

    public static final int IDLE = 0;
    public static final int INITIALIZED = 1;
    public static final int PREPARING = 2;
    public static final int PREPARED = 3;
    public static final int STARTED = 4;
    public static final int PAUSED = 5;
    public static final int STOPPED = 6;
    public static final int COMPLETED = 7;
    public static final int END = 8;
    public static final int ERROR = 9;

    /**
     * Indexed by the state constants, so their order must match 0 to 9.
     */
    private static final String[] NAMES = {"Idle", "Initialized", "Preparing", "Prepared", "Started",
            "Paused", "Stopped", "PlaybackCompleted", "End", "Error"};

    /**
     * Volatile so a value set on one thread is seen by the others without locking.
     */
    private volatile int currentState = IDLE;
    private volatile boolean startPlayed;
    private volatile int currentTime;
    private volatile int totalTime;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        // Not range-checked; toString prints an unknown value as its number.
        this.currentState = currentState;
    }

    private boolean in(int... states) {
        for (int state : states) {
            if (currentState == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed in every state but END, including ERROR; reset is the way out of ERROR.
     */
    public boolean enableReset() {
        return currentState != END;
    }

    public boolean enableSetDataSource() {
        return currentState == IDLE;
    }

    /**
     * Only from INITIALIZED or STOPPED: a stopped player must prepare again before it can start.
     */
    public boolean enablePrepare() {
        return in(INITIALIZED, STOPPED);
    }

    public boolean enableStart() {
        return in(PREPARED, STARTED, PAUSED, COMPLETED);
    }

    public boolean enablePause() {
        return in(STARTED, PAUSED, COMPLETED);
    }

    /**
     * STOPPED counts, so stopping twice is allowed.
     */
    public boolean enableStop() {
        return in(PREPARED, STARTED, STOPPED, PAUSED, COMPLETED);
    }

    public boolean enableRelease() {
        return currentState != END;
    }

    public boolean enableSeekTo() {
        // Not in STOPPED or INITIALIZED: seeking needs a prepared player.
        return in(PREPARED, STARTED, PAUSED, COMPLETED);
    }

    public boolean enableGetCurrentPosition() {
        // INITIALIZED and STOPPED allowed, unlike duration, which waits for PREPARED.
        return in(INITIALIZED, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED);
    }

    public boolean enableGetDuration() {
        return in(PREPARED, STARTED, PAUSED, STOPPED, COMPLETED);
    }

    public boolean enableSetDisplay() {
        return currentState != END && currentState != ERROR;
    }

    public boolean isStartPlayed() {
        return startPlayed;
    }

    public void setStartPlayed(boolean startPlayed) {
        this.startPlayed = startPlayed;
    }

    /**
     * Milliseconds, as toString prints them, in an int.
     */
    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // Example: state 4 with times 1200 and 60000 prints "MPState{Started, 1200/60000 ms}".
        String name = currentState >= 0 && currentState < NAMES.length ? NAMES[currentState] : String.valueOf(currentState);
        return "MPState{" + name + ", " + currentTime + "/" + totalTime + " ms}";
    }
}
