// Stand-in for the newbie-guide library's GuideRecord (outside code): keeps, in the app's
// preferences, that the guide was shown and when it was last finished.
package lib.dependency.nd.com.guide;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuideRecord {
    static final String PREFS = "guide_record";

    private GuideRecord() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setGuideShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("guide_shown", shown).apply();
    }

    public static void recordGuideFinished(Context context) {
        prefs(context).edit().putLong("guide_finished_at", System.currentTimeMillis()).apply();
    }
}
