package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class VideoWordRelation implements Serializable {
    private int duration;
    private String wordId;
    /**
     * Nothing here keeps questionIds and the keys of questionAnswerStatus in step.
     */
    private List<String> questionIds;
    /**
     * Keyed by question id; get() on a missing id returns null, and unboxing that to int throws
     * NullPointerException.
     */
    private HashMap<String, Integer> questionAnswerStatus;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public HashMap<String, Integer> getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(HashMap<String, Integer> questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }
}
