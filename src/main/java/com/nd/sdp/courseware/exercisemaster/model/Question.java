/*
 * The question handed to the page. QUESTION_ID is the JSON key the bridge reads to find the
 * question id in page payloads.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.imapp.fix.Hack;

public class Question {
    public static final String QUESTION_ID = "questionId";
    public Object userAnswer;
    public String questionId;

    public Question() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
