package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * The server's rule on entering a course: result true lets the user in, else the action says what
 * to do instead (e.g. code "redirect" with the page to open).
 */
public class PlatformActionRule implements Serializable {

    /**
     * Defaults to false when it is not set.
     */
    private boolean result;
    /**
     * Null until it is set.
     */
    private CourseAction action;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public CourseAction getAction() {
        return action;
    }

    public void setAction(CourseAction action) {
        this.action = action;
    }

    /**
     * What to do in place of entering: a code, a message and the links in params.
     */
    public static class CourseAction implements Serializable {
        private String code;
        private String message;
        private Params params;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        /**
         * The page links that an action can carry; either one may be null.
         */
        public static class Params implements Serializable {
            private String cmpLink;
            private String webLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }

            public String getWebLink() {
                return webLink;
            }

            public void setWebLink(String webLink) {
                this.webLink = webLink;
            }
        }
    }
}
