package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.sdp.elearning.autoform.widget.attachment.Attachment;

/**
 * The view of one form field; each type of field has its own subclass, which inflates its layout
 * and binds the field in setField.
 */
public abstract class FormFieldView extends LinearLayout {

    protected FormField field;
    protected TextView tvLabel;
    protected TextView tvText;
    protected TextView tvTip;
    protected EditText etText;
    protected ImageView ivMore;
    protected View vLine;
    protected Attachment attachment;

    public FormFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** The view for a field's type, bound to the field; null for a type that the form can't show. */
    public static FormFieldView create(Context context, FormField field) {
        if (field.type == null) {
            return null;
        }
        switch (field.type) {
            case LABEL:
                return new FormFieldViewLabel(context).setField(field);
            case INPUT:
                return new FormFieldViewInput(context).setField(field);
            case LINK:
                return new FormFieldViewLink(context).setField(field);
            case UPLOAD:
                return new FormFieldViewUpload(context).setField(field);
            case IDCARD:
                return new FormFieldViewIdcard(context).setField(field);
            default:
                FormIntervalDateView view = new FormIntervalDateView(context);
                return view.setPicker(new FormFieldPicker(view, field)).setField(field);
        }
    }

    public abstract FormFieldView setField(FormField f);

    public FormField getField() {
        return field;
    }

    /** Shows the field's label, a red star after it when the field is required. */
    protected void setLabel() {
        if (tvLabel == null) {
            return;
        }
        SpannableStringBuilder label = new SpannableStringBuilder(field.label == null ? "" : field.label);
        if (field.required) {
            int start = label.length();
            label.append(" *");
            label.setSpan(new ForegroundColorSpan(Color.RED), start, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvLabel.setText(label);
    }

    /** Keeps the value now shown, to tell later whether the user changed it. */
    protected void refreshOriginValue() {
        field.keepOriginValue();
    }

    /** The result of a page that this field started (a picker). */
    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
