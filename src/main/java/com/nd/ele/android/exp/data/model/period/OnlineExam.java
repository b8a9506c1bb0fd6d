package com.nd.ele.android.exp.data.model.period;

import java.util.List;

/**
 * An online or offline exam's own data: name, the place of an offline exam and its attachments.
 */
public class OnlineExam {

    private String id;
    private String name;
    private String examArea;
    private List<Attachment> attachments;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExamArea() {
        return examArea;
    }

    /** An attachment of the exam. */
    public static class Attachment {

        private String name;

        public String getName() {
            return name;
        }
    }

    /** The attachments' names, joined with commas; null without attachments. */
    public String getAttachmentNameStr() {
        // An empty list gives null too, never an empty string.
        if (attachments == null || attachments.isEmpty()) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (Attachment attachment : attachments) {
            if (names.length() > 0) {
                names.append(", ");
            }
            // E.g. "a.pdf" and "b.doc" give "a.pdf, b.doc". A null name appends "null".
            names.append(attachment.getName());
        }
        return names.toString();
    }
}
