// Stand-in for the hy problem (quiz engine) library's user answer (outside code): the user's
// answer to one quiz (its content as a string, e.g. "A", "AC" or a JSON text), its result and
// whether it still waits to be sent to the answer server.
package com.nd.hy.android.problem.core.model.answer;

import java.io.Serializable;

public class Answer implements Serializable {
    public static final int RESULT_UNDONE = 0;
    public static final int RESULT_RIGHT = 1;
    public static final int RESULT_WRONG = 2;

    private String contentStr;
    private int result;
    private boolean waitSubmit;

    public String getContentStr() {
        return contentStr;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isWaitSubmit() {
        return waitSubmit;
    }

    /** Sets the content and marks the answer as not yet sent. */
    public synchronized void syncSetContentAndSetWaitSubmitState(String content) {
        contentStr = content;
        waitSubmit = true;
    }

    /** Marks the answer as sent, unless it changed since {@code sentContent} was sent. */
    public synchronized void setSubmitted(String sentContent) {
        if (sentContent == null ? contentStr == null : sentContent.equals(contentStr)) {
            waitSubmit = false;
        }
    }
}
