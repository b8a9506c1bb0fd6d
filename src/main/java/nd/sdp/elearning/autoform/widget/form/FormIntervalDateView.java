/*
 * Shows a form row with a label, a text value, an optional arrow and a divider, and hands taps to
 * an external FormFieldPicker. setField copies the FormField's text, colours, hint and read-only
 * state onto the views. setPicker stores the picker that a tap opens, and onResult forwards
 * activity results to that same picker.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 间隔日期
 */

public class FormIntervalDateView extends FormFieldView {
    /**
     * May be null. It is read only when a tap or a result arrives, so setPicker can be called
     * before or after setField.
     */
    FormFieldPicker picker;

    public FormIntervalDateView(Context context) {
        this(context, null);
    }

    public FormIntervalDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormIntervalDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.autoform_widget_form_interval_date, this, true);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvText = (TextView) findViewById(R.id.tv_text);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        vLine = findViewById(R.id.view_line);
    }

    @Override
    public FormIntervalDateView setField(final FormField f) {
        field = f;
        field.view = this;
        if (f.bgColor != 0) {
            setBackgroundColor(f.bgColor);
        }
        setLabel();
        if (f.labelColor != 0) {
            tvLabel.setTextColor(f.labelColor);
        }
        tvText.setText(f.text);
        if (f.textColor != 0) {
            tvText.setTextColor(f.textColor);
        }
        tvText.setVisibility(VISIBLE);

        // The arrow is shown only for PICKER and REGION fields; every other type hides it.
        if ((f.type == FormField.FieldType.PICKER
                || f.type == FormField.FieldType.REGION)) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(f.hint)) {
            tvText.setHint(f.hint);
        }
        // Read-only rows get no click listener. An editable row tapped before a picker is set does
        // nothing.
        if (!f.readonly) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picker != null) {
                        picker.open();
                    }
                }
            });
        }

        // drawLine decides whether the divider below the row is shown.
        vLine.setVisibility(f.drawLine ? VISIBLE : GONE);

        refreshOriginValue();
        return this;
    }

    FormIntervalDateView setPicker(FormFieldPicker picker) {
        this.picker = picker;
        return this;
    }

    /**
     * Results are dropped when no picker has been set.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (picker != null) {
            picker.onResult(requestCode, resultCode, data);
        }
    }

}
