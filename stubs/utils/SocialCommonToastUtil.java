// Stand-in for the social common library's utils.SocialCommonToastUtil (outside code): short toasts,
// shown on the main thread.
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class SocialCommonToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SocialCommonToastUtil() {
    }

    public static void display(Context context, int textRes) {
        if (context != null) {
            display(context, context.getString(textRes));
        }
    }

    public static void display(final Context context, final String text) {
        if (context == null || text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
