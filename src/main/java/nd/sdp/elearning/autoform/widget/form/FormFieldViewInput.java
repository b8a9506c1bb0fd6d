/*
 * Single-line text field: a read-only field shows a plain TextView, and an editable one shows an
 * EditText whose edits are written, trimmed, into field.value.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 单行输入
 */
public class FormFieldViewInput extends FormFieldView {
    public FormFieldViewInput(Context context) {
        this(context, null);
    }

    public FormFieldViewInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldViewInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_item_input, this, true);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvText = (TextView) findViewById(R.id.tv_text);
        etText = (EditText) findViewById(R.id.et_text);
        vLine = findViewById(R.id.view_line);
    }

    @Override
    public FormFieldView setField(FormField f) {
        this.field = f;
        this.field.view = this;
        // A null value becomes "", so a field that is never edited still holds a string.
        if(field.value == null){
            field.value = "";
        }

        if(f.bgColor != 0){
            this.setBackgroundColor(f.bgColor);
        }
        if(f.labelColor != 0){
            this.tvLabel.setTextColor(f.labelColor);
        }
        setLabel();
        // Both views start from f.text, not from field.value; only typing changes the value.
        tvText.setText(f.text);
        etText.setText(f.text);
        if (f.textColor != 0) {
            tvText.setTextColor(f.textColor);
            etText.setTextColor(f.textColor);
        }
        if (!TextUtils.isEmpty(f.hint)) {
            etText.setHint(f.hint);
        }
        vLine.setVisibility(f.drawLine ? View.VISIBLE : View.GONE);

        // Exactly one of the two views is visible, chosen by readonly.
        if(f.readonly){
            tvText.setVisibility(View.VISIBLE);
            etText.setVisibility(View.GONE);
        }
        else{
            tvText.setVisibility(View.GONE);
            etText.setVisibility(View.VISIBLE);
        }

        if(!field.readonly){
            etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(field != null){
                        // The value is stored trimmed, so "  abc " becomes "abc" while the box
                        // still shows the spaces.
                        field.value = s == null ? "" : s.toString().trim();
                    }

                }
            });
        }

        // Called after the null value has been replaced with "".
        refreshOriginValue();
        return this;
    }
}
