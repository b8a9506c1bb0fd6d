package com.nd.hy.android.lesson.data.serializable;

import com.nd.hy.android.lesson.data.model.Evaluation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The kind-specific data of a resource (length, pages, address, exam, live times).
 */
public class Resource implements Serializable {
    /**
     * Only the fields of the resource's own kind are meaningful; the rest read 0 or null.
     */
    private int duration;
    private int pageCount;
    private String location;
    private int questionCount;
    private String examId;
    private String liveStartTime;
    private String liveEndTime;
    /**
     * Values are untyped. Java serialization of this resource fails if any value is not
     * Serializable.
     */
    private HashMap<String, Object> recordInfo;
    /**
     * Shares Evaluation.RuleValue, so changing that class changes this field too.
     */
    private Evaluation.RuleValue ruleValue;

    public int getDuration() {
        return duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getLocation() {
        return location;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getExamId() {
        return examId;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public HashMap<String, Object> getRecordInfo() {
        return recordInfo;
    }

    public Evaluation.RuleValue getRuleValue() {
        return ruleValue;
    }
}
