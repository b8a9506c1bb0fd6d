package nd.sdp.elearning.autoform.widget.form;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user choose a picker field's value: a date for a date field, else one of the field's
 * texts (its value being the matching entry of values).
 */
public class FormFieldPicker {

    private final FormIntervalDateView view;
    private final FormField field;

    public FormFieldPicker(FormIntervalDateView view, FormField field) {
        this.view = view;
        this.field = field;
    }

    public void open() {
        Context context = view.getContext();
        if (field.type == FormField.FieldType.DATE) {
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                    choose(date, date);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        } else if (field.texts != null && field.texts.length > 0) {
            new AlertDialog.Builder(context).setTitle(field.label)
                    .setItems(field.texts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean valued = field.values != null && which < field.values.length;
                            choose(valued ? field.values[which] : field.texts[which], field.texts[which]);
                        }
                    }).show();
        }
    }

    /** The choices are made in dialogs on this page, so no page answers a picker. */
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    private void choose(String value, String text) {
        field.value = value;
        field.text = text;
        view.tvText.setText(text);
    }
}
