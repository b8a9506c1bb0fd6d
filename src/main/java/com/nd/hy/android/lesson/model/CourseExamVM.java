package com.nd.hy.android.lesson.model;

import java.io.Serializable;

/**
 * An exam of the course list as shown: its name and time, and what a tap on it does.
 */
public class CourseExamVM implements Serializable {
    /**
     * Serializable so an item can travel in an Intent or Bundle; new fields must be serializable
     * too.
     */
    public String id;
    public String title;
    public String time;
    public int examSourceType;
    public String businessType;
    /** The exam opens on a tap. */
    public boolean enableClick;
    /** The user is enrolled before the exam opens. */
    public boolean isNeedAutoAccess;
    /** The user is enrolled in the course. */
    public boolean isRegist;
}
