/*
 * Builds a two-line empty-state text: the first resource string, a newline, then the second string
 * shrunk to 86% of the size and tinted with color4. Each call reads the strings again and returns
 * a new builder.
 */
package nd.sdp.elearning.studytasks.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.util.AppContextUtils;

public class EmptyDataStringUtil {
    public static SpannableStringBuilder get() {
        SpannableStringBuilder refreshBuilder = new SpannableStringBuilder(AppContextUtils.getContext().getString(R.string.esv_load_empty_text1));
        refreshBuilder.append("\n");
        SpannableString freshHint = new SpannableString(AppContextUtils.getContext().getString(R.string.esv_load_empty_text2));
        freshHint.setSpan(new RelativeSizeSpan(0.86f), 0, freshHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE makes text inserted at the hint's start take the color, while the
        // size span stays exclusive at both ends.
        freshHint.setSpan(new ForegroundColorSpan(AppContextUtils.getContext().getResources().getColor(R.color.color4)), 0, freshHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        refreshBuilder.append(freshHint);
        return refreshBuilder;
    }
}
