package com.nd.ele.android.exp.data.model.period;

/**
 * A periodic (or online) exam: its name, cover, description, time window, answer time in seconds,
 * chances (-1 unlimited), scores, question count and period.
 */
public class PeriodicExam {

    /**
     * Filled by the gateway's snake_case Gson, so nextSessionStartTime reads
     * next_session_start_time. Renaming a field silently leaves it at its default.
     */
    private String id;
    private String name;
    private String description;
    private String coverUrl;
    private String startTime;
    private String endTime;
    private String nextSessionStartTime;
    /**
     * A count of seconds, e.g. 1800 for half an hour, not milliseconds.
     */
    private long answerTime;
    /**
     * -1 means unlimited, so test for -1 before working out tries left from the tries used.
     */
    private int chance;
    private int totalScore;
    private int passScore;
    private int questionNumber;
    private PeriodConfig periodConfig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getChance() {
        return chance;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }
}
