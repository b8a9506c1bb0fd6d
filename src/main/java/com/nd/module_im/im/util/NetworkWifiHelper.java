/*
 * Tracks Wi-Fi connection state from system broadcasts and, before a download, lets the user
 * choose whether to proceed off Wi-Fi. register stores the application context and installs the
 * receiver, which rewrites the shared wifiDisconnected flag on each broadcast. showNonWifiDialog
 * reads that flag together with CommonUtils.isWiFiActive and either shows a dialog or continues at
 * once; unregister removes the receiver.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.CommonUtils;

/**
 * 网络连接（WIFI）变化助手.
 *
 */
public enum NetworkWifiHelper {

    /**
     * 网络变化助手.
     */
    INSTANCE;

    /**
     * Starts true, so until the first broadcast arrives the dialog decision rests on
     * CommonUtils.isWiFiActive alone.
     */
    private boolean wifiDisconnected = true;

    public void register(@NonNull final Context context) {

        // The application context is stored rather than the passed one, so this long-lived enum
        // instance does not keep an Activity or Service reachable.
        appContext = context.getApplicationContext();

        try {
            // Unregistering first means repeated register calls leave one registration; the
            // exception thrown when the receiver is not yet registered is swallowed.
            appContext.unregisterReceiver(wifiStateReceiver);
        } catch (Exception e) {
        }

        try {
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            appContext.registerReceiver(wifiStateReceiver, intentFilter);
        } catch (Exception e) {
        }

    }

    private Context appContext;

    /**
     * Wifi 状态广播接收器
     */
    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing network-info extra counts as disconnected, as does any state that is not
            // connected.
            boolean connected = networkInfo != null && networkInfo.isConnected();

            if (connected) {
                wifiDisconnected = false;
            } else {
                wifiDisconnected = true;
            }

        }
    };

    public void unregister() {
        // Does nothing if register was never called, since appContext is still null then.
        if (appContext != null) {
            appContext.unregisterReceiver(wifiStateReceiver);
        }
    }

    /**
     * The dialog appears only when the broadcast flag says disconnected and
     * CommonUtils.isWiFiActive also reports false; otherwise onContinue runs at once. In the
     * dialog, the positive button opens the system Wi-Fi settings without continuing, and the
     * negative button calls onContinue, so the download proceeds only through the callback.
     */
    public void showNonWifiDialog(@NonNull final Context context, @NonNull final ContinueCallback callback) {

        if (wifiDisconnected && !CommonUtils.isWiFiActive(context)) {
            new MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .title(R.string.im_chat_hint).content(R.string.im_chat_continue_to_download_video_in_none_wifi_net)
                    .positiveText(R.string.im_chat_download_confirm_open_wifi)
                    .positiveColorRes(android.R.color.holo_green_light)
                    .negativeText(R.string.im_chat_download_confirm_continue_download)
                    .autoDismiss(true)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                context.startActivity(i);
                            } catch (Exception e) {
                                // A failure to open the settings screen is only printed;
                                // onContinue is not called on this path.
                                e.printStackTrace();
                            }

                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onContinue();
                        }
                    })
                    .show();
        } else {
            callback.onContinue();
        }
    }

    /**
     * 继续下载的回调.
     */
    public interface ContinueCallback {
        /**
         * 继续
         */
        void onContinue();
    }

}
