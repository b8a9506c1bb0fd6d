// Stand-in for the p2p call module's P2PFloatWindowService (outside code). The call engine and its
// floating window are not rebuilt: this service only keeps the call-window state the pages ask
// about (service running, engine connected for a peer, floating window shown) and starts/stops
// itself as an Android service.
package com.nd.p2pcomm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nd.p2pcomm.bean.P2PCommPeerInfo;

public class P2PFloatWindowService extends Service {
    private static final String TAG = "P2PFloatWindowService";

    private static volatile boolean sAlive;
    private static volatile boolean sAvInit;
    private static volatile boolean sFloatShow;
    private static volatile P2PCommPeerInfo sPeer;

    /** Starts the call service for {@code peer}. */
    public static void start(Context context, P2PCommPeerInfo peer) {
        sPeer = peer;
        sAlive = true;
        context.startService(new Intent(context, P2PFloatWindowService.class));
    }

    /** Marks the call engine as set up for {@code peer}. */
    public static void connect(Context context, P2PCommPeerInfo peer) {
        if (!sAlive) {
            start(context, peer);
        }
        sPeer = peer;
        sAvInit = true;
    }

    public static void show(Context context, P2PCommPeerInfo peer) {
        sPeer = peer;
        sFloatShow = true;
        Log.d(TAG, "floating call window shown");
    }

    public static void dismiss(Context context) {
        sFloatShow = false;
    }

    public static void destroy(Context context) {
        sFloatShow = false;
        sAvInit = false;
        sAlive = false;
        sPeer = null;
        context.stopService(new Intent(context, P2PFloatWindowService.class));
    }

    public static boolean isAlive() {
        return sAlive;
    }

    public static boolean isAVInit() {
        return sAvInit;
    }

    public static boolean isFloatShow() {
        return sFloatShow;
    }

    public static P2PCommPeerInfo getPeer() {
        return sPeer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        sAlive = false;
        sAvInit = false;
        sFloatShow = false;
        super.onDestroy();
    }
}
