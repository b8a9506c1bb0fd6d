/*
 * Runs a screen-share session from a scanned address. startScreenShare checks the address: it logs
 * empty input and shows a toast for a plain ip:port list. For any other value it ends any earlier
 * session, stores the value as the turn id and joins it through the adhoc service, binding that
 * service first if needed. After the adhoc service binds, the controller sets its callback and log
 * and receive paths, joins the stored turn, and then binds the screencast service. The callback
 * sends a connect command when a connection becomes available, shows a floating quit button on a
 * start command, and ends the session on a disconnect command, a closed connection, or the sent
 * stop command completing or failing. Every step shares one instance's fields, and `context` is
 * only set by startScreenShare, so that call must come first.
 */
package com.nd.android.im.im_screen_share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.im.im_screen_share.command.ScreenShareCommand;
import com.nd.android.im.im_screen_share.window.DisplayUtil2;
import com.nd.android.im.im_screen_share.window.WindowOverlay;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.eci.sdk.IAdhoc;
import com.nd.eci.sdk.IAdhocCallback;
import com.nd.eci.sdk.service.AdhocService;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.screen.sdk.IScreencastCallback;
import com.nd.screen.service.ScreenCastService;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only one shared instance exists, so its fields carry over from one session to the next.
 */
public class ScreenShareController {
    private View quitButton;
    /**
     * Set by startScreenShare before binding, and read by setupAdhoc once the adhoc service
     * connects. stopConnect clears it only while adhocService is non-null.
     */
    private String turnId;
    // id of the sent stop command; once it is delivered or fails, the session is torn down
    private long pendingCmdId = 0;
    /**
     * Stays null until adhocConnection reports the binding, so sendStopCmd, startScreenShare and
     * stopConnect check it before use.
     */
    private IAdhoc adhocService;
    /**
     * Assigned when the screencast service binds; no shown code reads it.
     */
    private IScreencastCallback screenCastService;
    private Context context;
    /**
     * The adhoc service calls these methods through a binder, not on the main thread, so UI work
     * is handed to the main thread with RxJava.
     */
    private IAdhocCallback adhocCallback = new IAdhocCallback.Stub() {
        @Override
        public void onSendProgress(long l, int i) throws RemoteException {

        }

        @Override
        public void onSendException(long l, int i, String s) throws RemoteException {
            Logger.e("ScreenCastSendCmdError", s);

            // Only the stop command's id triggers teardown, and resetting it to 0 keeps a repeated
            // callback from tearing down twice. For example, if the stop command got id 7,
            // onSendException(7, ...) ends the session but an exception for id 5 is only logged.
            if (pendingCmdId == l) {
                pendingCmdId = 0;
                onDisconnected();
            }
        }

        @Override
        public void onSendComplete(long l) throws RemoteException {
            if (pendingCmdId == l) {
                pendingCmdId = 0;
                onDisconnected();
            }
        }

        @Override
        public void onCmdArrive(long l, byte[] bytes) throws RemoteException {
            // Decodes the payload with the platform default charset.
            String jsonStr = new String(bytes);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // optString returns an empty string when "cmd" is missing, so such messages
                    // are dropped by the check below.
                    String cmd = obj.optString("cmd");
                    if (!TextUtils.isEmpty(cmd)) {
                        // Hands the command to the main thread, because showing the quit button
                        // adds a view.
                        Observable.just(cmd)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        dispatchCmd(s);
                                    }

                                    private void dispatchCmd(String cmdName) {
                                        // Any other command name is ignored.
                                        if (cmdName.equals("start_screen_cast")) {
                                            showQuitButton();
                                        } else if (cmdName.equals("disconnect_screen_cast")) {
                                            onDisconnected();
                                        }
                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCmdArriveEx(long l, byte[] bytes) throws RemoteException {

        }

        // Returns 1 for every incoming data block without looking at it.
        @Override
        public int onDataArriveBegin(long l, byte[] bytes, int i) throws RemoteException {
            return 1;
        }

        @Override
        public void onDataArriveComplete(long l, byte[] bytes) throws RemoteException {

        }

        @Override
        public void onDataArriveProgress(long l, int i, int i1) throws RemoteException {

        }

        @Override
        public void onDataArriveException(long l, int i, String s) throws RemoteException {

        }

        // Returns 1 for every incoming file without looking at it.
        @Override
        public int onFileArriveBegin(long l, String s, byte[] bytes, int i) throws RemoteException {
            return 1;
        }

        @Override
        public void onFileArriveProgress(long l, int i, int i1) throws RemoteException {

        }

        @Override
        public void onFileArriveComplete(long l, String s) throws RemoteException {

        }

        @Override
        public void onFileArriveException(long l, int i, String s) throws RemoteException {

        }

        // Every time a connection becomes available, a new connect command is sent.
        @Override
        public void onConnectionAvailable(int i) throws RemoteException {
            sendConnectCmd();
        }

        @Override
        public void onConnectionChanged(int i) throws RemoteException {

        }

        // A closed connection ends the session just as a disconnect command does.
        @Override
        public void onConnectionClosed(int i) throws RemoteException {
            onDisconnected();
        }
    };
    /**
     * Created eagerly; the private constructor below keeps this the only instance.
     */
    private static ScreenShareController instance = new ScreenShareController();

    private ScreenShareController() {}

    public static ScreenShareController getInstance() {
        return instance;
    }

    /**
     * The binds are chained: the screencast service is bound only from inside this callback, so it
     * always follows the adhoc service.
     */
    private ServiceConnection adhocConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d("screenshare", "on adhoc service bind");
            adhocService = IAdhoc.Stub.asInterface(iBinder);
            // Uses the `context` and `turnId` that startScreenShare stored before it requested the
            // bind.
            setupAdhoc(context);

            Intent intent = new Intent(context, ScreenCastService.class);
            context.bindService(intent, screenCastConnection, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private ServiceConnection screenCastConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            screenCastService = IScreencastCallback.Stub.asInterface(iBinder);
            Log.d("screenshare", "on screencast service bind");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The nickname lookup is asynchronous, so the command is built only in onNext. If the lookup
     * fails, onError is empty and no connect command is sent. If it emits more than once, one
     * command goes out per emission.
     */
    private void sendConnectCmd() {
        // Concatenating with an empty string turns the numeric user id into text; for example,
        // 12345 becomes "12345".
        final String userId = "" + UCManager.getInstance().getCurrentUserId();

        Log.d("screenshare", "send start cmd");
        ContactCacheManager.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, userId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence nickName) {
                        buildConnectCmd(nickName);
                    }

                    public void buildConnectCmd(CharSequence nickName) {
                        JSONObject obj = new JSONObject();
                        int height = DisplayUtil2.getScreenHeight(context);
                        int width = DisplayUtil2.getScreenWidth(context);
                        String deviceName = DisplayUtil2.getDeviceModel();
                        // If a put throws, the exception is printed and the partly filled object
                        // is still sent.
                        try {
                            obj.put("cmd", "connect_screen_cast");
                            obj.put("uid", userId);
                            obj.put("nickName", nickName);
                            obj.put("screenWidth", width);
                            obj.put("screenHeight", height);
                            obj.put("deviceName", deviceName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String result = obj.toString();
                        try {
                            // The id returned here is not stored, so completion of the connect
                            // command never matches pendingCmdId.
                            adhocService.sendCmd(result.getBytes(), result.getBytes().length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setupAdhoc(Context context) {
        try {
            adhocService.setCallback(adhocCallback);
            // Both paths sit under the external storage root in a folder named after the package,
            // e.g. <storage>/<package>/adhoclog/adhoc.log.
            adhocService.setLogPathAndName(Environment.getExternalStorageDirectory() +"/" + context.getPackageName() + "/adhoclog/", "adhoc.log");
            adhocService.setRecvFilePath(Environment.getExternalStorageDirectory() +"/" + context.getPackageName() + "/adhocrecv/");
            // Joins the turn id that startScreenShare saved before binding.
            joinTurn(turnId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the service, sets the turn id, then joins, in that order; startScreenShare calls this
     * directly when the service is already bound.
     */
    private void joinTurn(String turnServer) throws RemoteException {
        adhocService.start("0.0.0.0", 1);
        adhocService.setTurnId(turnServer);
        adhocService.join();
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed, and the handle arrives later in
     * adhocConnection.
     */
    private void bindAdhocService() {
        Log.d("screenshare", "start adhoc service");
        Intent intent = new Intent(context, AdhocService.class);
        context.bindService(intent, adhocConnection, Context.BIND_AUTO_CREATE);
    }

    private void createQuitButton() {
        // Inflated with no parent because it is added as a window overlay rather than into a
        // layout.
        quitButton = LayoutInflater.from(context).inflate(R.layout.im_screen_share_quit_button, null);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitDialog();
            }
        });
    }

    private void showQuitDialog() {
        // The dialog is built on the application context, not an activity. Android then needs a
        // system window type for it to show, which is why TYPE_SYSTEM_ALERT is set below.
        Context appContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        String quitDialogText = context.getString(R.string.im_screen_share_sure_quit_screen_share);
        MaterialDialog quitDialog = new MaterialDialog.Builder(appContext)
                .theme(Theme.LIGHT)
                .content(quitDialogText)
                .canceledOnTouchOutside(true)
                .cancelable(true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming only sends the stop command; the button is removed later,
                        // when the send completes or fails.
                        sendStopCmd();
                    }
                })
                .build();
        quitDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        quitDialog.show();
    }

    private void hideQuitButton() {
        // Setting the field to null makes the next showQuitButton inflate a new view.
        WindowOverlay.removeOverlay(context, quitButton);
        quitButton = null;
    }

    private void showQuitButton() {
        // An existing view is reused instead of being inflated again.
        if (quitButton == null) {
            createQuitButton();
        }
        WindowOverlay.addOverlay(context, quitButton);
    }

    public void startScreenShare(Context context, String addr) {
        this.context = context;

        Logger.d("ScreenShare", "receive qrcode");

        if (TextUtils.isEmpty(addr)) {
            Logger.e("ScreenShare", "addr is null");
        } else if (addr.matches("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}:\\d*,?){1,}")) {
            // a plain ip:port list instead of a turn id means the PC side is too old
            Observable.create(new Observable.OnSubscribe<Void>() {
                // Emits a single empty item so the toast can be shown on the main thread,
                // whichever thread called startScreenShare.
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    emitOnce(subscriber);
                }
                public void emitOnce(Subscriber<? super Void> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            showLowVersionToast(aVoid);
                        }

                        public void showLowVersionToast(Void aVoid) {
                            Toast.makeText(context, R.string.im_screen_share_turn_pc_low_version, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Logger.d("ScreenShare", "start screen share with turn id:" + addr);
            // Ends any earlier session first, because stopConnect clears turnId; storing the new
            // id before this call would lose it.
            stopConnect();
            hideQuitButton();
            this.turnId = addr;

            // If the service is already bound, joins the new turn at once; otherwise setupAdhoc
            // joins it after binding.
            if (adhocService != null) {
                try {
                    joinTurn(addr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bindAdhocService();
            }
        }
    }

    /**
     * Does nothing while the adhoc service is unbound, so pendingCmdId stays unchanged and no
     * teardown follows.
     */
    public void sendStopCmd() {
        Log.d("screenshare", "send stop cmd");
        if (adhocService != null) {
            try {
                String cmd = ScreenShareCommand.stop.getJson();
                // Keeps the returned id so onSendComplete or onSendException can recognise this
                // command and end the session.
                pendingCmdId = adhocService.sendCmd(cmd.getBytes(), cmd.getBytes().length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Several paths end here: binder callbacks, the disconnect command and stop-command results.
     * stopConnect runs on an io thread, and the quit button is removed on the main thread only
     * after that call returns.
     */
    private void onDisconnected() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                stopAndEmit(subscriber);
            }

            public void stopAndEmit(Subscriber<? super Object> subscriber) {
                stopConnect();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        hideQuitButton();
                    }
                });

    }

    /**
     * Leaves the turn before stopping the service. If the service was never bound, nothing happens
     * and turnId is kept.
     */
    private void stopConnect() {
        Logger.d("ScreenShare", "stop connect");
        if (adhocService != null) {
            try {
                adhocService.disJoin();
                adhocService.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Cleared even when disJoin or stop throws, because the exception is caught above.
            turnId = null;
        }
    }
}
