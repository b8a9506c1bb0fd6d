package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * The settings that BASE_USER and BASE_CLIENT both keep for their owner: the name, and the star,
 * priority, deadline and sort order that new tasks and the lists start from.
 */
public class BaseTaskDefaults {

    /**
     * This class has no key of its own. BaseUser and BaseClient fill these fields through the
     * setters below.
     */
    private String userName;
    private int isStar;
    private int priority;
    /**
     * An int here, unlike the long endTime of BaseTask.
     */
    private int endTime;
    private int sortType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
