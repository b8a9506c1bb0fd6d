package nd.sdp.elearning.autoform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A round progress shown over the page while pictures upload.
 */
public final class RoundProgress {

    private RoundProgress() {
    }

    public static Dialog show(Context context) {
        Dialog dialog = new Dialog(context);
        // This has to come before setContentView, or the feature can't be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back can't close it, so the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
