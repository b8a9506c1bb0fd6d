package com.nd.ele.android.exp.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paper: its parts, each with the ids of its questions in order.
 */
public class Paper implements Serializable {

    private String id;
    private String title;
    private List<Part> parts;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Part> getParts() {
        return parts;
    }

    /** One part of the paper. */
    public static class Part implements Serializable {

        private String title;
        private List<String> questionIds;

        public String getTitle() {
            return title;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }
    }

    /** The ids of all the paper's questions, part after part. */
    public List<String> getAllQuestionIds() {
        // Never returns null; null parts and null id lists are skipped, and duplicate ids stay in.
        // E.g. parts [a, b] and [c] give [a, b, c].
        List<String> ids = new ArrayList<>();
        if (parts != null) {
            for (Part part : parts) {
                if (part != null && part.getQuestionIds() != null) {
                    ids.addAll(part.getQuestionIds());
                }
            }
        }
        return ids;
    }
}
