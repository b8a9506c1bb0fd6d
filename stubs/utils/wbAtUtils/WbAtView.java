// Stand-in for the social common library's WbAtView (outside code): a text view for content with
// @-mentions, and the mention markup used in posts: <m uid="123">@name</m> (resolved by
// utils.ContentUtils).
package utils.wbAtUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class WbAtView extends TextView {

    public WbAtView(Context context) {
        super(context);
    }

    public WbAtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Mention markup for user {@code uid} shown as "@name". */
    public static String getMTagString(String name, long uid) {
        String shown = TextUtils.isEmpty(name) ? String.valueOf(uid) : TextUtils.htmlEncode(name);
        return "<m uid=\"" + uid + "\">@" + shown + "</m>";
    }
}
