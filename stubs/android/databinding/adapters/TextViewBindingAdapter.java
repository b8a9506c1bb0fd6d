// Stand-in for TextViewBindingAdapter of Android's data binding adapters library (outside code, not
// served as a jar): sets a bound text, leaving the view alone when the text is unchanged.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
