// Stand-in for the incremental update library's UpgradeDialog (outside code): an alert showing the
// app's newest version and its history. Downloading and installing are not rebuilt: the
// positive button hands the package address to the system (ACTION_VIEW).
package com.nd.rj.common.incrementalupdates;

import android.app.AlertDialog;
import android.content.Context;

public class UpgradeDialog extends AlertDialog {
    private Object tag;

    UpgradeDialog(Context context, String title) {
        super(context);
        setTitle(title);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Shows the version history below the title. */
    public void updateVersionHistory(String history) {
        setMessage(history);
    }
}
