package nd.sdp.elearning.autoform.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The values of a filled form, sent to the form service under a data id (empty for new data); the
 * answer carries the data id that they are kept under.
 */
public class FormData {

    /**
     * The same shape is sent and comes back, and only dataId is read from the answer.
     */
    @SerializedName("data_id")
    private String dataId;
    @SerializedName("data")
    private Map<String, Object> data;

    public FormData(String dataId, Map<String, Object> data) {
        this.dataId = dataId;
        this.data = data;
    }

    public String getDataId() {
        return dataId;
    }
}
