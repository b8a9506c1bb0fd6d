package com.nd.sdp.transaction.sdk.bean;

/**
 * A section title of the task list: its text, the number of tasks under it (drawn in countColor)
 * and the workload done in it (negative when the section shows no workload).
 */
public class TaskTitle {
    private String title;
    private int count;
    /**
     * A color value used to draw the count, not a resource id.
     */
    private int countColor;
    /**
     * A negative workload marks a section that shows no workload, so check the sign before
     * displaying it.
     */
    private float workload;

    public TaskTitle(String title, int count, int countColor, float workload) {
        this.title = title;
        this.count = count;
        this.countColor = countColor;
        this.workload = workload;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountColor() {
        return countColor;
    }

    public float getWorkload() {
        return workload;
    }

    public void setWorkload(float workload) {
        this.workload = workload;
    }
}
