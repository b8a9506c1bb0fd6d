package nd.sdp.elearning.autoform.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.elearning.autoform.base.BizClient;
import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.model.Form;
import nd.sdp.elearning.autoform.model.FormData;
import nd.sdp.elearning.autoform.widget.form.FormField;

import rx.Observable;
import rx.functions.Func1;

/**
 * The forms: loading a form with the data that it starts with, checking and sending its values, and
 * the field that waits for a page's result.
 */
public final class FormService {

    private static final Gson GSON = new Gson();
    /**
     * One field for the whole process. It is set when a field takes focus and read when a page's
     * result comes back.
     */
    private static FormField focusFormField;

    private FormService() {
    }

    public static FormField getFocusFormField() {
        return focusFormField;
    }

    public static void setFocusFormField(FormField field) {
        focusFormField = field;
    }

    public static void clearFocusFormField() {
        focusFormField = null;
    }

    /**
     * The form's fields, holding the values that data (a JSON object of field name to value) gives;
     * the files of picture fields as FileInfo.
     */
    public static Observable<Form> getForm(String formId, final String data) {
        // getApi() runs when the Observable is made, so it uses the client in place at that
        // moment.
        return BizClient.getApi().getForm(formId).map(new Func1<Form, Form>() {
            @Override
            public Form call(Form form) {
                // Parsed inside map, so malformed data reaches the subscriber as an error.
                Map<String, Object> values = parse(data);
                for (FormField field : form.getFields() == null ? new ArrayList<FormField>() : form.getFields()) {
                    // A value in data replaces what the service sent for that field name.
                    if (values.containsKey(field.getName())) {
                        field.setData(values.get(field.getName()));
                    }
                    // Gson reads untyped JSON arrays as lists of maps. The round trip through a
                    // JSON tree turns every list value into FileInfo objects.
                    if (field.getValue() instanceof List) {
                        field.setValue(GSON.fromJson(GSON.toJsonTree(field.getValue()),
                                new TypeToken<List<FileInfo>>() {
                                }.getType()));
                    }
                }
                return form;
            }
        });
    }

    /** The first required field that is empty, or null when every required field has a value. */
    public static FormField findEmptyRequired(List<FormField> fields) {
        // Fields are checked in list order, so the first empty required field on screen is
        // reported.
        for (FormField field : fields) {
            if (field.isRequired() && field.isEmpty()) {
                return field;
            }
        }
        return null;
    }

    /** The form's data: a JSON object of field name to value; empty when none is given. */
    private static Map<String, Object> parse(String data) {
        // Empty data or a JSON null gives an empty map. Malformed JSON throws Gson's
        // JsonSyntaxException.
        Map<String, Object> values = TextUtils.isEmpty(data) ? null
                : GSON.<Map<String, Object>>fromJson(data, new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType());
        // A LinkedHashMap keeps the data's key order in what is sent.
        return values == null ? new LinkedHashMap<String, Object>() : values;
    }

    /**
     * Sends the form's data given with it (entries that no field shows, such as what the feedback is
     * about, go as they came) with the fields' values (all but labels and links) under dataId;
     * answers the data id kept.
     */
    public static Observable<String> submit(String formId, String dataId, String data, List<FormField> fields) {
        // Parsed before the Observable exists, so malformed data throws from this call, not
        // through onError.
        Map<String, Object> values = parse(data);
        for (FormField field : fields) {
            if (field.getType() != FormField.FieldType.LABEL && field.getType() != FormField.FieldType.LINK) {
                // A field's value overwrites the entry of the same name from data. A null value is
                // put too.
                values.put(field.getName(), field.getValue());
            }
        }
        // A null or empty dataId asks for new data. The id in the answer is what the caller keeps.
        return BizClient.getApi().submit(formId, new FormData(dataId, values)).map(new Func1<FormData, String>() {
            @Override
            public String call(FormData answer) {
                return answer.getDataId();
            }
        });
    }
}
