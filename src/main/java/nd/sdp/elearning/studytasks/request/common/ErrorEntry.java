package nd.sdp.elearning.studytasks.request.common;

import com.google.gson.annotations.SerializedName;

/**
 * The error body of the task service.
 */
public class ErrorEntry {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
