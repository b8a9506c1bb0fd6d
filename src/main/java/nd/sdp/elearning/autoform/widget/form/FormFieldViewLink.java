/*
 * Underlined link row: it shows f.text and, on click, opens the URL held in field.value through
 * UnionGoPage.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import nd.sdp.elearning.autoform.uitl.UnionGoPage;

/**
 * 单个链接
 */
public class FormFieldViewLink extends FormFieldView {

    public FormFieldViewLink(Context context) {
        this(context, null);
    }

    public FormFieldViewLink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TextView tvFirst;

    public FormFieldViewLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_item_link, this, true);
        tvFirst = (TextView) findViewById(R.id.tv_link);
        // Underlines the link text by setting the underline flag on the TextView's paint.
        tvFirst.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public FormFieldView setField(FormField f) {
        this.field = f;
        this.field.view = this;
        if(f.bgColor != 0){
            this.setBackgroundColor(f.bgColor);
        }

        // The shown text comes from f.text, and the link target comes from the field value.
        tvFirst.setText(f.text);
        tvFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read when the link is clicked, not when the field is bound, and
                // must be a String or null for this cast; the localized invalid-URL message goes
                // to goPage with it.
                String url = (String) field.getValue();
                UnionGoPage.goPage(getContext(), url, getContext().getString(R.string.autoform_invalid_url));
            }
        });

        refreshOriginValue();
        return this;
    }
}
