// Stand-in for the newbie-guide library's GuideOrder (outside code): whether the guide's pages run
// from right to left, as they do in a right-to-left language.
package lib.dependency.nd.com.guide;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class GuideOrder {
    private GuideOrder() {
    }

    public static boolean isReversed() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
