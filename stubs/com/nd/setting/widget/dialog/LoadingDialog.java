// Stand-in for the setting module's LoadingDialog (outside code): a progress dialog with a
// subtitle.
package com.nd.setting.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }

    public void setSubtitle(String subtitle) {
        setMessage(subtitle);
    }
}
