/*
 * An answer record: a question id plus an untyped user answer, exchanged with the page as JSON.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.imapp.fix.Hack;

public class Answer {
    public String questionId;
    public Object userAnswer;

    public Answer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
