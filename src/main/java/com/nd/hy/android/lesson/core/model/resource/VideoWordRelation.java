package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

public class VideoWordRelation implements Serializable {
    private int duration;
    private String wordId;
    private List<String> questionIds;
    private List<Integer> questionAnswerStatus;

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

    public List<Integer> getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(List<Integer> questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }
}
