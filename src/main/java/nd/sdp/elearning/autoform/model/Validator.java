package nd.sdp.elearning.autoform.model;

import com.google.gson.annotations.SerializedName;

/**
 * The checks that the form service sets on a field's files.
 */
public class Validator {

    @SerializedName("size_check")
    private SizeCheck sizeCheck;

    public SizeCheck getSizeCheck() {
        return sizeCheck;
    }

    /** Bounds of a file's size in kilobytes, and the message shown outside them. */
    public static class SizeCheck {
        /**
         * Absent bounds read as 0. Attachment multiplies them by 1024 to compare with bytes, so a
         * max of 2048 allows 2,097,152.
         */
        @SerializedName("min")
        private long min;
        @SerializedName("max")
        private long max;
        @SerializedName("message")
        private String message;

        public long getMin() {
            return min;
        }

        public long getMax() {
            return max;
        }

        public String getMessage() {
            return message;
        }
    }
}
