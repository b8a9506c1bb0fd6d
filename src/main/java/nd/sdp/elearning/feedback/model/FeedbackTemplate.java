/*
 * Gson model of a feedback template returned by the biz API. Each @SerializedName maps a
 * snake_case JSON key to a field; for example, "tenant_id" fills tenantId. The getters are
 * read-only, and fields missing from the JSON keep their Java defaults: null, 0 or false. The
 * class implements Serializable, so instances can be written with standard Java serialization.
 */
package nd.sdp.elearning.feedback.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * FeedbackTemplate
 */
public class FeedbackTemplate implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * The numeric type code is kept as-is from the JSON.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("description")
    private String description;
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("tenant_id")
    private String tenantId;
    @SerializedName("form_id")
    private String formId;
    /**
     * Timestamps are kept as the raw strings the server sends; they are not parsed.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user")
    private String createUser;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_user")
    private String updateUser;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getFormId() {
        return formId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }
}
