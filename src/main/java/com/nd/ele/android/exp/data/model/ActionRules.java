package com.nd.ele.android.exp.data.model;

/**
 * Whether the user may enter a page (result true), else the action to take instead: "redirect" to
 * a cmp link or "prompt" a message.
 */
public class ActionRules {

    /**
     * A primitive, so a result missing from the data reads false and denies entry.
     */
    private boolean result;
    private Action action;

    public boolean isResult() {
        return result;
    }

    public Action getAction() {
        return action;
    }

    /** The action instead of entering: its code, the message to show and its parameters. */
    public static class Action {

        /**
         * Compared as text, e.g. "redirect" or "prompt".
         */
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

        /** Where a redirect leads. */
        public static class Params {

            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }
}
