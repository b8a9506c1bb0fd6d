package nd.sdp.elearning.autoform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nd.sdp.elearning.autoform.widget.form.FormField;

/**
 * A form as the form service answers it: its title and its fields in order.
 */
public class Form {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Null when the answer has no fields. FormService and FormFragment treat that as no fields.
     */
    @SerializedName("fields")
    private List<FormField> fields;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<FormField> getFields() {
        return fields;
    }
}
