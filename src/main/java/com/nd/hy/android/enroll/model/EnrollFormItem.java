package com.nd.hy.android.enroll.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * One field of an enrolment form: its id, name, type (text, radio or checkbox), whether it must be
 * answered, its extra settings ("options" for the choice types) and the user's answer (a text, or
 * a list of texts for a checkbox).
 */
public class EnrollFormItem implements Serializable {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_CHECKBOX = "checkbox";

    private String id;
    private String name;
    private String type;
    private boolean required;
    private Map<String, Object> extra;
    /**
     * A String for text and radio items, a Collection for checkbox items, and null before any
     * answer.
     */
    private Object value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** True when the item has no answer: none, blank text or no choice. */
    public boolean isEmpty() {
        // Whitespace alone is no answer, so "  " counts as empty.
        if (value instanceof String) {
            return ((String) value).trim().isEmpty();
        }
        // An empty list means no option is ticked.
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        // Any other non-null value, such as a number, counts as answered.
        return value == null;
    }
}
