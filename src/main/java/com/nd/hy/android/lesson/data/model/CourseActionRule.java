package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * Whether the user may act on a course, and what to open when not.
 */
public class CourseActionRule implements Serializable {
    /**
     * true means the user may act. action is only needed when this is false.
     */
    private boolean result;
    private CourseAction action;

    public boolean getResult() {
        return result;
    }

    public CourseAction getAction() {
        return action;
    }

    public static class CourseAction implements Serializable {
        private String code;
        private String message;
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        public static class Params implements Serializable {
            /**
             * Two addresses for the page the rule points to.
             */
            private String cmpLink;
            private String webLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public String getWebLink() {
                return webLink;
            }
        }
    }
}
