package nd.sdp.elearning.autoform.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file stored on the content service: its dentry id and path there.
 */
public class FileInfo implements Serializable {

    /**
     * Filled only by Gson from the content service's answer. Fields missing there stay null.
     */
    @SerializedName("dentry_id")
    private String dentryId;
    @SerializedName("path")
    private String path;
    @SerializedName("name")
    private String name;

    public String getDentryId() {
        return dentryId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
