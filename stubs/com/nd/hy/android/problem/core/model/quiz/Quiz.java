// Stand-in for the hy problem (quiz engine) library's quiz model (outside code): one question of a
// paper as the engine plays it: its id, type, content (HTML), choice options, the correct answer
// (null when the server hides it) and its explanation.
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Quiz implements Serializable {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    public static final int TYPE_JUDGE = 3;
    public static final int TYPE_BLANK = 4;
    public static final int TYPE_SUBJECTIVE = 5;
    public static final int TYPE_ORAL = 6;
    public static final int TYPE_PARTICLE = 7;

    private final String id;
    private final int type;
    private final String content;
    private final List<String> options;
    private final String answer;
    private final String explanation;

    public Quiz(String id, int type, String content, List<String> options, String answer, String explanation) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.options = options == null ? new ArrayList<String>() : options;
        this.answer = answer;
        this.explanation = explanation;
    }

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

    public boolean isChoice() {
        return type == TYPE_SINGLE || type == TYPE_MULTIPLE || type == TYPE_JUDGE;
    }
}
