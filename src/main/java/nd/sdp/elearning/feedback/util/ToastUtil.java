/*
 * Shows short toasts from any thread by posting the work to a handler on the main looper. A weak
 * reference keeps track of the last toast, so each new toast cancels the one still on screen
 * instead of queuing behind it. The reference lets a finished toast be garbage-collected.
 */
package nd.sdp.elearning.feedback.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * show toast use main thread
 *
 */
public class ToastUtil {

    public ToastUtil() {
    }

    /**
     * Bound to the main looper, so toast creation and cancel run on the UI thread whichever thread
     * calls in.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Read and written inside posted runnables for show, while cancel() may also be called
     * directly.
     */
    private static WeakReference<Toast> sWeakToast;

    /**
     * 关闭当前Toast
     */
    public static void cancel() {
        if (sWeakToast != null) {
            Toast toast = sWeakToast.get();
            if (toast != null) {
                toast.cancel();
                // Cleared only when the toast is still reachable. A collected toast leaves a
                // stale, empty reference, which the next call handles as a no-op.
                sWeakToast = null;
            }
        }
    }

    /**
     * 短时间显示Toast<br/>
     * 显示时间<br/>
     * {@link android.widget.Toast#LENGTH_SHORT}
     *
     * @param resId int type string res id
     */
    public static void showShort(final int resId) {
        // The string is resolved right away through the application context, before the post.
        showShort(AppContextUtils.getContext().getString(resId));
    }

    /**
     * 短时间显示Toast
     *
     * @param text CharSequence
     */
    public static void showShort(final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Runs before the new toast is created, so rapid calls replace the text rather
                // than stacking toasts.
                cancel();
                Toast toast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
                sWeakToast = new WeakReference<>(toast);
                toast.show();
            }
        });
    }

}
