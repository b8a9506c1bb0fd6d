package com.nd.ele.android.exp.core.player.quiz.adapter.particle.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the exercise weaver gets to show a particle quiz's analysis: the question and the user's
 * answer (null when none), written as JSON.
 */
public class ParticleAnalyseData {

    /**
     * The JSON names come from these annotations, so renaming the fields leaves the written JSON
     * unchanged.
     */
    @JsonProperty("question_id")
    private final String mQuestionId;

    @JsonProperty("user_answer")
    private final Object mUserAnswer;

    public ParticleAnalyseData(String questionId, Object userAnswer) {
        mQuestionId = questionId;
        mUserAnswer = userAnswer;
    }
}
