/*
 * Watches connectivity changes and gates an action behind a network check. register plugs a bus
 * adapter into NetworkEvents. The adapter's post method passes connectivity events through
 * continuePost and forwards only real transitions to an INetDetectionWorker. It forwards every
 * Wi‑Fi signal-strength event. unregister detaches the adapter. checkNetwork either proceeds at
 * once on Wi‑Fi, asks the user on a non‑Wi‑Fi connection, or reports no network, and gives the
 * outcome to ICheckNetWorker; a context that is not an Activity gets a temporary EmptyActivity to
 * host the dialog.
 */
package com.nd.android.conf.utils.network.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.conf.utils.network.NetworkEvents;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.ConnectivityChanged;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.EmptyActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.dialog.CreateConferenceDialog;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

/**
 * 观察网络状态
 */
public class ConfNetworkObserverPresenter implements IConfNetworkObserverPresenter {
    private NetworkEvents.BusWrapper busWrapper;
    private NetworkEvents networkEvents;
    /**
     * Last connectivity status seen; continuePost compares each new event against it, and it is
     * overwritten after every connectivity event, whether that event was forwarded or not.
     */
    private ConnectivityStatus lastConnectivityStatus = ConnectivityStatus.WIFI_CONNECTED;
    private CreateConferenceDialog dialog;
    private Context ctx;
    private NetworkChecker networkChecker;

    public ConfNetworkObserverPresenter(Context ctx) {
        this.ctx = ctx;

        networkChecker = new NetworkChecker(ctx);

        // Seeds the last status from the current network: any non‑Wi‑Fi state, offline included,
        // is recorded as MOBILE_CONNECTED, so a first MOBILE_CONNECTED event is not forwarded.
        if (networkChecker.isWifi(ctx)) {
            lastConnectivityStatus = ConnectivityStatus.WIFI_CONNECTED;
        } else {
            lastConnectivityStatus = ConnectivityStatus.MOBILE_CONNECTED;
        }
    }

    /**
     * Decides whether a connectivity event is a change worth reporting. The two Wi‑Fi states count
     * as one group, so moving between WIFI_CONNECTED and WIFI_CONNECTED_HAS_NO_INTERNET is
     * suppressed, as is any identical status; every other pair returns true. For example, last
     * WIFI_CONNECTED and new MOBILE_CONNECTED gives true, while last
     * WIFI_CONNECTED_HAS_NO_INTERNET and new WIFI_CONNECTED gives false.
     */
    private boolean continuePost(ConnectivityStatus tempConnectivityStatus) {
        if (lastConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED && (tempConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED || tempConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET)) {
            return false;
        } else if (lastConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET && (tempConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED || tempConnectivityStatus == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET)) {
            return false;
        } else if (lastConnectivityStatus == tempConnectivityStatus) {
            return false;
        }
        return true;
    }

    @Override
    public void register(final INetDetectionWorker iNetDetectionWorker) {

        // The adapter's register and unregister only log; the work happens in post, which
        // NetworkEvents calls with each event.
        busWrapper = new NetworkEvents.BusWrapper() {
            @Override
            public void register(Object object) {
                DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter register");
            }

            @Override
            public void unregister(Object object) {
                DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter unregister");
            }

            @Override
            public void post(Object event) {

                DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter post");

                if (event instanceof ConnectivityChanged) {

                    DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter ConnectivityChanged");

                    ConnectivityChanged connectivityChanged = (ConnectivityChanged) event;// 网络状态变化回调
                    ConnectivityStatus tempConnectivityStatus = connectivityChanged.getConnectivityStatus();

                    if (continuePost(tempConnectivityStatus)) {
                        if(iNetDetectionWorker!=null) {
                            iNetDetectionWorker.onConnectivityStatusChanged(tempConnectivityStatus);
                        }
                    }
                    // Updated after the check so the next event is compared with this one, even
                    // when this one was suppressed.
                    lastConnectivityStatus = tempConnectivityStatus;

                } else if (event instanceof WifiSignalStrengthChanged) {
                    // Signal-strength events bypass continuePost and are forwarded every time.
                    DebugUtils.logd("ConfNetworkObserverPresenter", "ConfNetworkObserverPresenter WifiSignalStrengthChanged");
                    WifiSignalStrengthChanged wifiSignalStrengthChanged = (WifiSignalStrengthChanged) event;// wifi 信号强度变化回调
                    if(iNetDetectionWorker!=null) {
                        iNetDetectionWorker.onWifiSignalStrengthChanged(wifiSignalStrengthChanged);
                    }
                }
            }
        };

        // Each call builds a new NetworkEvents bound to this adapter and stores it in the field,
        // so unregister acts on the most recent one.
        networkEvents = new NetworkEvents(ctx, busWrapper);
        networkEvents.register();
    }

    @Override
    public void unregister() {
        // Does nothing if register was never called.
        if (networkEvents != null) {
            networkEvents.unregister();
        }
    }

    @Override
    public void checkNetwork(final ICheckNetWorker iWorker) {
        // With a null context, neither worker callback runs.
        if (ctx != null) {

            if(networkChecker==null) {
                networkChecker = new NetworkChecker(ctx);
            }

            if (ctx instanceof Activity) {
                checkNetworkFinal(networkChecker, (Activity) ctx, iWorker);
            } else {
                // A dialog needs an Activity, so a blank EmptyActivity is started and the check
                // runs in its onActivityCreated callback.
                EmptyActivity.start(ctx, new EmptyActivity.ActivityLifecycleCallback() {
                    Dialog dialog;

                    @Override
                    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);

                        dialog = checkNetworkFinal(networkChecker, activity, iWorker);

                        // The host activity is finished when the dialog is dismissed, or at once
                        // when the Wi‑Fi path returned no dialog.
                        if(dialog!=null){
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.finish();
                                }
                            });
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the dialog it shows, or null on Wi‑Fi, where ok() is called straight away. Offline
     * shows a dialog whose button calls cancel(). A non‑Wi‑Fi connection shows a dialog whose two
     * buttons map to ok() and cancel(). Both connected paths first record an analytics event
     * tagged with the network kind.
     */
    private static Dialog checkNetworkFinal(NetworkChecker networkChecker, final Activity activity, final ICheckNetWorker iWorker) {

        Dialog result = null;
        if (!networkChecker.isOnline(activity)) {

            // -1 and null are passed in place of a second button label and listener, and the
            // button given calls cancel().
            result = RemindUtils.instance.showMaterialDialog(activity, R.string.conf_device_net_title,
                    R.string.conf_device_net_error,
                    R.string.conf_device_net_iget, new RemindUtils.IOnClickListener() {
                        @Override
                        public void onClick() {
                            if(iWorker!=null) {
                                iWorker.cancel();
                            }
                        }
                    },-1,null);

        } else if (!networkChecker.isWifi(activity)) {

            AppFactoryDataAnalysis.triggerEvent(activity, "vcc_voip_net", "wwan");

            result = RemindUtils.instance.showMaterialDialog(activity, R.string.conf_device_net_title,
                    R.string.conf_device_continue_use_in_unwifi,
                    R.string.conf_device_net_iget, new RemindUtils.IOnClickListener() {
                        @Override
                        public void onClick() {
                            if(iWorker!=null) {
                                iWorker.ok();
                            }
                        }
                    }, R.string.conf_common_cancle, new RemindUtils.IOnClickListener() {
                        @Override
                        public void onClick() {
                            if(iWorker!=null) {
                                iWorker.cancel();
                            }
                        }
                    });

        } else {
            AppFactoryDataAnalysis.triggerEvent(activity, "vcc_voip_net", "wifi");

            if(iWorker!=null) {
                iWorker.ok();
            }
        }
        return result;
    }

    /**
     * Receives the outcome of checkNetwork: ok to proceed, or cancel when offline or when the user
     * declines on a non‑Wi‑Fi connection.
     */
    public interface ICheckNetWorker {
        void ok();
        void cancel();
    }

    /**
     * Receives the filtered connectivity transitions and every Wi‑Fi signal-strength event from
     * register.
     */
    public interface INetDetectionWorker {
        void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus);
        void onWifiSignalStrengthChanged(WifiSignalStrengthChanged wifiSignalStrengthChanged);
    }
}
