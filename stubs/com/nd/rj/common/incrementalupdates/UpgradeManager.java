// Stand-in for the incremental update library's UpgradeManager (outside code): shows the upgrade
// alert of an app (UpgradeDialog). Downloads, and so their notification, are not rebuilt.
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

public final class UpgradeManager {
    private UpgradeManager() {
    }

    public static void setNotificationIcon(int icon, int largeIcon) {
    }

    /**
     * Shows the alert; its positive button opens the full package's address, its negative one (only
     * when a listener is given and the upgrade is not forced) runs the listener.
     */
    public static UpgradeDialog popupUpgradeDialog(final Context context, ManualUpgradeParam param,
                                                   DialogInterface.OnClickListener negativeListener, String otherMd5) {
        final UpgradeInfo info = param.upgradeInfo;
        UpgradeDialog dialog = new UpgradeDialog(context, param.appName + " " + info.getNewestVersionName());
        dialog.updateVersionHistory(info.getNewestVersionHistory());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (info.getFullPackageInfo() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getFullPackageInfo().getPackageUrl()));
                            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
        if (negativeListener != null && !info.isForceFlag()) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), negativeListener);
        }
        dialog.setCancelable(!info.isForceFlag());
        dialog.show();
        return dialog;
    }
}
