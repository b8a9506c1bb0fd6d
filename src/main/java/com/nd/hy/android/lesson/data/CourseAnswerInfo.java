package com.nd.hy.android.lesson.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A video exercise answer as the exam player reports it: the question and whether it was answered
 * right.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseAnswerInfo implements Serializable {
    /**
     * Jackson fills these from snake_case keys. Unknown keys are ignored, so extra fields in a
     * report don't fail parsing.
     */
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("answer_status")
    private int answerStatus;

    public String getQuestionId() {
        return questionId;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }
}
