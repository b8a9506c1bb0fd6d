/*
 * Read-only label row: setField applies the background, the label text and an optional label
 * color, and stores no value of its own.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 纯标签
 */
public class FormFieldViewLabel extends FormFieldView {
    public FormFieldViewLabel(Context context) {
        this(context, null);
    }

    public FormFieldViewLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldViewLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.autoform_widget_form_item_label, this, true);
        tvLabel = (TextView) findViewById(R.id.tv_label);
    }

    @Override
    public FormFieldView setField(FormField f) {
        this.field = f;
        this.field.view = this;
        if(f.bgColor != 0){
            this.setBackgroundColor(f.bgColor);
        }
        // The label is set before the color, so a non-zero labelColor is applied to the text that
        // was just set.
        setLabel();
        if(f.labelColor != 0){
            this.tvLabel.setTextColor(f.labelColor);
        }
        // Called last, after the field has been bound to this view.
        refreshOriginValue();
        return this;
    }
}
