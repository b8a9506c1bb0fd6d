/*
 * Stand-in for the remind SDK's RemindStrategyTime, which is outside code: a time rule, either a
 * cron expression (cyclic = 1) or a single start time (cyclic = 0), bounded by start and end time.
 */
package com.nd.android.im.remind.sdk.basicService.data.strategy;

public class RemindStrategyTime extends BaseRemindStrategy {

    private String cronExpression;
    private int isCyclic;
    private long startTime;
    private long endTime;

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public int getIsCyclic() {
        return isCyclic;
    }

    public void setIsCyclic(int isCyclic) {
        this.isCyclic = isCyclic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
