package com.nd.ele.android.exp.data.model.period;

import java.util.List;

/**
 * When a periodic exam's sessions are: its type (0 fixed, 1 daily, 2 weekly, 3 given frames), the
 * frames (HH:mm for types 1 and 2, date-times for type 3) and the week days (1 Monday .. 7 Sunday).
 */
public class PeriodConfig {

    /**
     * Gson fills every field here from the snake_case key of the same name (timeFrames from
     * time_frames), so renaming a field changes the key it reads.
     */
    private int type;
    /**
     * The getter hands out the list itself, and it stays null when the answer has no frames.
     */
    private List<TimeFrame> timeFrames;
    private List<Integer> weekDays;

    public int getType() {
        return type;
    }

    public List<TimeFrame> getTimeFrames() {
        return timeFrames;
    }

    public List<Integer> getWeekDays() {
        return weekDays;
    }

    /** One time frame. */
    public static class TimeFrame {

        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
