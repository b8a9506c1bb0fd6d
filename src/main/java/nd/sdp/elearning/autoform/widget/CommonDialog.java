package nd.sdp.elearning.autoform.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A question with cancel and confirm buttons; confirm calls the listener, which dismisses it.
 */
public final class CommonDialog {

    public interface ButtonClickListener {
        void onConfirm(Dialog dialog);
    }

    private CommonDialog() {
    }

    public static AlertDialog get(Context context, String title, String message, final ButtonClickListener listener) {
        // Cancel has no listener and only dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The buttons exist only once the dialog shows, so the click is set in onShow.
                // Replacing it stops the automatic dismiss, so confirm closes the dialog only
                // through the listener.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener must not be null.
                        listener.onConfirm(dialog);
                    }
                });
            }
        });
        return dialog;
    }
}
