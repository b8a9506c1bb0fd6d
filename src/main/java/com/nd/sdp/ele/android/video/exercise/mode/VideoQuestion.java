package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;

/**
 * A question point of a video: the second it comes at and whether the user answered it.
 */
public class VideoQuestion implements Serializable {
    private int questionInTime;
    /**
     * The flag is boxed, so it can be set to null, and the constructor overwrites this initial
     * value. Readers treat null as not answered.
     */
    private Boolean isAnswered = false;

    public VideoQuestion(int questionInTime, boolean isAnswered) {
        this.questionInTime = questionInTime;
        this.isAnswered = isAnswered;
    }

    public int getQuestionInTime() {
        return questionInTime;
    }

    public Boolean isIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(Boolean isAnswered) {
        this.isAnswered = isAnswered;
    }
}
