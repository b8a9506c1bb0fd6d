package com.nd.p2pcomm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps a point-to-point call while its page is away: it holds the call's peer, shows the call in
 * a small floating window (a tap goes back to the call page) and, when the call ends (busy, no
 * answer, disconnected), tells the call page to close and stops.
 */
public class P2PFloatWindowService extends Service {
    /** Extra of the page broadcasts: when it was sent, so the page can tell the newer one. */
    private static final String EXTRA_SEND_TIME = "INTENT_BROADCAST_SEND_TIME";

    /**
     * WindowManager views must be added and removed on the main thread, so show and dismiss post
     * their work here and may be called from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile boolean sAlive;
    private static volatile boolean sAvInit;
    /**
     * sFloatShow is the wanted state and is set at once; sFloatView is the actual window and is
     * touched only on the main thread. The posted tasks reconcile the two, so a show followed by a
     * dismiss before the post runs adds no window.
     */
    private static volatile boolean sFloatShow;
    private static volatile Context sAppContext;
    private static View sFloatView;

    private static final Observer CALL_STATUS_OBSERVER = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // sAppContext is null only before the first start.
            if (!(arg instanceof TelecomLink.CallStatusData) || sAppContext == null) {
                return;
            }
            int cmd = ((TelecomLink.CallStatusData) arg).getCmd();
            if (cmd == TelecomLink.CALL_STATUS_BUSY || cmd == TelecomLink.CALL_STATUS_NO_RSP
                    || cmd == TelecomLink.CALL_STATUS_DISC) {
                // destroy gets the application context, never an activity.
                Context context = sAppContext;
                sendPageBroadcast(context, P2PCommMainActivity.ACTION_FINISH_PAGE);
                destroy(context);
            }
        }
    };

    /** Starts the service for a new call; a call page still closing from the last call stays open for it. */
    public static void start(Context context, P2PCommPeerInfo peer) {
        sAlive = true;
        sAppContext = context.getApplicationContext();
        TelecomLink link = _SyncDocManager.instance.getTelecomLink();
        // A repeated start takes off the earlier registration before adding it again.
        link.deleteCallStatusObserver(CALL_STATUS_OBSERVER);
        link.addCallStatusObserver(CALL_STATUS_OBSERVER);
        sendPageBroadcast(context, P2PCommMainActivity.ACTION_START_PAGE);
        context.startService(new Intent(context, P2PFloatWindowService.class));
    }

    /** Marks the call engine as set up for {@code peer}. */
    public static void connect(Context context, P2PCommPeerInfo peer) {
        // connect starts the service itself if no call is running.
        if (!sAlive) {
            start(context, peer);
        }
        sAvInit = true;
    }

    /**
     * Shows the floating window of the running call: the call's time once connected, else the kind
     * of call. A call that has ended shows none.
     */
    public static void show(Context context, final P2PCommPeerInfo peer) {
        if (peer == null || !sAlive) {
            return;
        }
        sFloatShow = true;
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Skipped if a dismiss came in between or a window is already up, so there is at
                // most one floating window.
                if (!sFloatShow || sFloatView != null) {
                    return;
                }
                Chronometer view = new Chronometer(app);
                view.setBackgroundResource(R.drawable.p2pcomm_float_window);
                view.setTextColor(0xFFFFFFFF);
                // 12 dp in pixels: at density 2.0 that is 24 px.
                int padding = (int) (12 * app.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                // A start time means the call is connected. It must be on the
                // SystemClock.elapsedRealtime clock, which Chronometer counts from.
                if (peer.getVoipStartMillis() > 0) {
                    view.setBase(peer.getVoipStartMillis());
                    view.start();
                } else {
                    view.setText(peer.isVideo() ? R.string.conf_common_video_notification
                            : R.string.conf_common_audio_notification);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The window goes before the call page opens again.
                        dismiss(app);
                        P2PCommMainActivity.startThisActivity(app, null, peer);
                    }
                });
                windowManager(app).addView(view, floatParams());
                sFloatView = view;
            }
        });
    }

    public static void dismiss(Context context) {
        sFloatShow = false;
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (sFloatView != null && !sFloatShow) {
                    windowManager(app).removeView(sFloatView);
                    sFloatView = null;
                }
            }
        });
    }

    public static void destroy(Context context) {
        dismiss(context);
        // The observer goes with the service, so later call statuses reach nothing.
        _SyncDocManager.instance.getTelecomLink().deleteCallStatusObserver(CALL_STATUS_OBSERVER);
        // The flags drop now, while the window is removed later by the posted dismiss.
        sAvInit = false;
        sAlive = false;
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

    private static void sendPageBroadcast(Context context, String action) {
        // elapsedRealtime rather than wall time, so the order holds even if the clock is changed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(action).putExtra(EXTRA_SEND_TIME, SystemClock.elapsedRealtime()));
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams floatParams() {
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is
        // refused there.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        return params;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared here too, for a service that stops without going through destroy.
        sAlive = false;
        sAvInit = false;
        super.onDestroy();
    }
}
