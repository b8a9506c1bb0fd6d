package com.nd.ele.android.exp.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a paper as the answer server gives it: type (1 single choice, 2 multiple, 3
 * judgement, 4 blank, 5 subjective), content, options, the correct answer and its explanation.
 */
public class Question implements Serializable {

    private String id;
    /**
     * Kept as the server's number; nothing here checks that it is within 1 to 5.
     */
    private int type;
    private String content;
    private List<String> options;
    private String answer;
    private String explanation;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }
}
