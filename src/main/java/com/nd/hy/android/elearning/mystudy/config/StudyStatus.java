package com.nd.hy.android.elearning.mystudy.config;

/**
 * The study states that the my-study lists show.
 */
public enum StudyStatus {
    /**
     * The ordinals match the study service's status numbers: 0 not started, 1 learning, 2
     * completed.
     */
    NOT_START, LEARNING, COMPLETED
}
