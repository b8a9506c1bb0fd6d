package nd.sdp.elearning.autoform.widget.form;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.autoform.model.Validator;

/**
 * One field of a form as the form service describes it, with the value that the user gives it and
 * the view that shows it.
 */
public class FormField {

    public enum FieldType {
        @SerializedName("label") LABEL,
        @SerializedName("input") INPUT,
        @SerializedName("picker") PICKER,
        @SerializedName("region") REGION,
        @SerializedName("date") DATE,
        @SerializedName("link") LINK,
        @SerializedName("upload") UPLOAD,
        @SerializedName("idcard") IDCARD
    }

    /** Told when a field is about to start a page for a result (a photo picker). */
    public interface FocusListener {
        void onFocus(FormField field);
    }

    @SerializedName("name")
    String name;
    @SerializedName("type")
    FieldType type;
    @SerializedName("label")
    String label;
    @SerializedName("required")
    boolean required;
    /** Shown when a required field is left empty. */
    @SerializedName("message")
    String message;
    @SerializedName("text")
    String text;
    @SerializedName("hint")
    String hint;
    @SerializedName("texts")
    String[] texts;
    @SerializedName("values")
    String[] values;
    @SerializedName("value")
    Object value;
    @SerializedName("readonly")
    boolean readonly;
    @SerializedName("draw_line")
    boolean drawLine = true;
    @SerializedName("validator")
    Validator validator;

    transient int bgColor;
    transient int labelColor;
    transient int textColor;
    transient FocusListener focusListener;
    transient FormFieldView view;
    private transient Object originValue;

    public String getName() {
        return name;
    }

    public FieldType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public String getMessage() {
        return message;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Validator getValidator() {
        return validator;
    }

    public FormFieldView getView() {
        return view;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /** Sets a value given with the form's data; a chosen value shows its text. */
    public void setData(Object data) {
        value = data;
        if (data instanceof String) {
            text = (String) data;
            for (int i = 0; values != null && texts != null && i < values.length && i < texts.length; i++) {
                if (values[i].equals(data)) {
                    text = texts[i];
                }
            }
        }
    }

    /** No value, blank text, or a list with nothing (or a missing side) in it. */
    public boolean isEmpty() {
        if (value == null) {
            return true;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            return list.isEmpty() || list.contains(null);
        }
        return String.valueOf(value).trim().isEmpty();
    }

    /** Whether the user changed the value since the view showed it. */
    public boolean isChanged() {
        return originValue == null ? value != null && !isEmpty() : !originValue.equals(value);
    }

    /** Takes the value now held as the one the user started from (shown or sent). */
    public void keepOriginValue() {
        originValue = value instanceof List ? new ArrayList<>((List<?>) value) : value;
    }
}
