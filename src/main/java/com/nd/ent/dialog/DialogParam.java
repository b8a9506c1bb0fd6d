package com.nd.ent.dialog;

import java.io.Serializable;

/** What a GeneralDialogFragment shows: title, message and the texts of its two buttons. */
public class DialogParam implements Serializable {
    private String title;
    private String message;
    private String negativeText;
    /**
     * Holds the positive button's text.
     */
    private String positionText;

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositionText() {
        return positionText;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so setters called after build still change the built
         * param.
         */
        private final DialogParam param = new DialogParam();

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            param.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            param.negativeText = negativeText;
            return this;
        }

        public Builder setPositionText(String positionText) {
            param.positionText = positionText;
            return this;
        }

        public DialogParam build() {
            return param;
        }
    }
}
