/*
 * Runs a one-to-one audio or video call. It connects the media component through VideoCompHelp,
 * drives the TelecomLink signalling link to call, accept and disconnect, and forwards link status,
 * call-manager events and device events to UI callbacks that register() takes from the activity.
 * callManager is only set once AV is connected (callWhenAVConnect) or when register finds AV
 * already initialised. The mute, speaker and camera controls depend on it. register must come
 * before call or accept, because their async results only act while iImObserverCallback is
 * non-null; termCall and unregister clear that callback so later results are ignored.
 */
package com.nd.p2pcomm.presenter.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.Observable;
import java.util.Observer;

/**
 * Presenter-MVP
 * 点对点通话实现类
 *
 */
public class P2PCommPresenter implements P2PCommContract.IP2PCommPresenter {

    private final String TAG = "P2PCommPresenter";
    private Context context;

    /**
     * Shows the no-answer dialog on CALL_STATUS_NO_RSP and is re-initialised for P2P at each call
     * step; its register and unregister follow this presenter's.
     */
    private StrongRemindPresenter mStrongRemindPresenter;

    /**
     * Stays null until set or first read through getP2PCommPeerInfo; isVideo and
     * registerFloatPermission both branch on whether it exists.
     */
    private P2PCommPeerInfo p2PCommPeerInfo = null;// 呼叫对方的信息

    /**
     * Null until AV connects; unregister removes the listeners from it but keeps the reference.
     */
    protected ITelCallManager callManager = null;

    /**
     * iImObserverCallback also acts as a liveness flag: connect results and link status only reach
     * the UI while it is non-null.
     */
    protected P2PCommContract.IIMObserverUICallback iImObserverCallback;
    protected P2PCommContract.ITelCallEventUICallback iTelCallEventCallback;
    protected P2PCommContract.ITelDeviceEventUICallback iTelDeviceEventUICallback;
    protected P2PCommContract.IActivityUICallback iActivityUICallback;

    /**
     * The given context is kept for the float window service, the end-call tone and analytics; the
     * remind presenter gets the application context instead.
     */
    public P2PCommPresenter(Context context) {
        this.context = context;
        mStrongRemindPresenter = new StrongRemindPresenter(context.getApplicationContext(), 1);
    }

    /**
     * 接通后，连接悬浮窗服务并注册通话与设备事件监听
     */
    public void callWhenAVConnect() {
        // getP2PCommPeerInfo creates an empty peer info here if none was set, so the service
        // always receives one.
        P2PFloatWindowService.connect(this.context, getP2PCommPeerInfo());
        // The call manager is fetched only after the media component has connected, and mtcEvent
        // and iDeviceEvent then relay its events to the UI callbacks.
        callManager = VideoCompHelp.getMultimediaManager().getmTelCallManager();
        callManager.addTelCallListener(mtcEvent);
        callManager.addDeviceEventListener(iDeviceEvent);
    }

    /**
     * 注册Observer
     *
     * @param activity 触发者：activity
     */
    @Override
    public void register(P2PCommMainActivity activity) {
        // The activity fills all four UI callback roles.
        setiTelDeviceEventUICallback(activity);
        setIimObserverCallback(activity);
        setITelCallEventCallback(activity);
        setIActivityUICallback(activity);
        // Signalling status reaches the UI through observer, which dispatches on the command of
        // each CallStatusData.
        _SyncDocManager.instance.getTelecomLink().addCallStatusObserver(observer);
        mStrongRemindPresenter.register();
        mStrongRemindPresenter.initP2P();
        // Without AV initialised there is no manager to listen on yet; callWhenAVConnect attaches
        // the listeners after connecting instead.
        if (!P2PFloatWindowService.isAVInit()) {
            return;
        }
        callManager = VideoCompHelp.getMultimediaManager().getmTelCallManager();
        callManager.addTelCallListener(mtcEvent);
        callManager.addDeviceEventListener(iDeviceEvent);
    }

    @Override
    public void registerFloatPermission(boolean permission) {
        // Without peer info the flag is dropped; it is not applied to peer info created later.
        if (p2PCommPeerInfo != null) {
            p2PCommPeerInfo.setFloatPermission(permission);
        }
    }

    @Override
    public void call(final Context ctx, int type) {
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed media connection also tears down the signalling link before the user
                // sees the failure toast.
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx, R.string.p2p_connect_fail);
            }

            @Override
            public void onNext(String s) {
                DebugUtils.logd(TAG, " session id = " + _SyncDocManager.instance.getTelecomLink().getSessionID());
                // Proceeds only if the link is not already calling and the UI is still registered;
                // a termCall before connect finishes has nulled the callback, so no call is
                // placed.
                if (!_SyncDocManager.instance.getTelecomLink().isCalling() && iImObserverCallback != null) {
                    callWhenAVConnect();
                    iImObserverCallback.whenCallAVConnectedStatus();
                    // doCall is sent only while the float window service is alive; otherwise the
                    // page is closed instead.
                    if (P2PFloatWindowService.isAlive()) {
                        _SyncDocManager.instance.getTelecomLink().doCall(getP2PCommPeerInfo().getNumber(), type);
                        mStrongRemindPresenter.initP2P();
                    } else if (iActivityUICallback != null) {
                        iActivityUICallback.finishPage();
                    }
                }
            }
        });
    }

    @Override
    public void termCall(boolean isConnect) {
        DebugUtils.logd(TAG, "termCall state=" + isConnect);
        // Cleared first so status events and pending connect results arriving after the hang-up no
        // longer reach the UI.
        setIimObserverCallback(null);
        if (isConnect) {
            _SyncDocManager.instance.getTelecomLink().doDisc();
            if (callManager != null) {
                callManager.didTerm();
            }
        } else {
            VoipToneUtils.instance.playToneEndCall(this.context,null);
            _SyncDocManager.instance.getTelecomLink().doDisc();
        }
    }


    @Override
    public void unregister() {
        // Only the signalling and call-event callbacks are cleared; the device and activity
        // callbacks keep their references.
        setIimObserverCallback(null);
        setITelCallEventCallback(null);
        // callManager is still null if AV never connected, so there are no listeners to remove.
        if (callManager != null) {
            callManager.removeTelCallListener(mtcEvent);
            callManager.removeDeviceEventListener(iDeviceEvent);
        }
        if (observer != null) {
            _SyncDocManager.instance.getTelecomLink().deleteCallStatusObserver(observer);
        }
        mStrongRemindPresenter.unregister();
    }


    @Override
    public void acceptAudioCall(final Context ctx) {
        // A null context returns before any state change, so the UI never shows connecting.
        if (ctx == null) {
            DebugUtils.logd(TAG, "acceptAudioCall context == null");
            return;
        }
        if (iImObserverCallback != null) {
            iImObserverCallback.callStatusConnecting();
        }
        VoipToneUtils.instance.release();
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx, R.string.p2p_connect_fail);
            }

            @Override
            public void onNext(String s) {
                if (iImObserverCallback != null) {
                    // Auto-answer is enabled on the manager before the link accepts.
                    VideoCompHelp.getMultimediaManager().getmTelCallManager().setAutoAnswer(true);
                    // The session id is read before doAccept and the peer call id after it; both
                    // go to answer. callWhenAVConnect must run before answer because it assigns
                    // callManager.
                    String sessionId = _SyncDocManager.instance.getTelecomLink().getSessionID();
                    _SyncDocManager.instance.getTelecomLink().doAccept();
                    mStrongRemindPresenter.initP2P();
                    String calleeId = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerCallId();
                    callWhenAVConnect();
                    iImObserverCallback.whenCalleeAVConnectedStatus();
                    callManager.answer(false, calleeId, sessionId);
                }
            }
        });
    }

    @Override
    public void acceptVideoCall(final Context ctx) {
        if (ctx == null) {
            DebugUtils.logd(TAG, "acceptVideoCall context == null");
            return;
        }
        if (iImObserverCallback != null) {
            iImObserverCallback.callStatusConnecting();
        }
        VoipToneUtils.instance.release();
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx, R.string.p2p_connect_fail);
            }

            @Override
            public void onNext(String s) {
                if (iImObserverCallback != null) {
                    VideoCompHelp.getMultimediaManager().getmTelCallManager().setAutoAnswer(true);
                    String sessionId = _SyncDocManager.instance.getTelecomLink().getSessionID();
                    _SyncDocManager.instance.getTelecomLink().doAccept();
                    mStrongRemindPresenter.initP2P();
                    String calleeId = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerCallId();
                    callWhenAVConnect();
                    iImObserverCallback.whenCalleeAVConnectedStatus();
                    callManager.answer(isVideo(), calleeId, sessionId);
                }
            }
        });
    }

    @Override
    public boolean changeMute(boolean state) {
        return callManager.setMute(state);
    }

    @Override
    public boolean changeSpeaker(boolean state) {
        return callManager.setSpeaker(state);
    }

    @Override
    public boolean ctlCamera(boolean state) {
        return state ? callManager.cameraOpen() : callManager.cameraOff();
    }

    @Override
    public void switchCamera(boolean state) {
        // Ignored until both VoIP and AV are initialised.
        if (!VideoCompHelp.isVoipInit() || !P2PFloatWindowService.isAVInit()) {
            return;
        }
        callManager.cameraSwitch();
    }

    @Override
    public boolean isVideo() {
        return p2PCommPeerInfo != null ? p2PCommPeerInfo.isVideo() : _SyncDocManager.instance.getTelecomLink().isVideo();
    }

    @Override
    public void showMiniWindow() {
        // No-op before register or after the activity callback is cleared.
        if(iActivityUICallback != null) {
            iActivityUICallback.showMiniWindow();
        }
    }

    @Override
    public boolean isMute() {
        // Reports false while no call manager exists.
        return callManager != null ? callManager.isMute() : false;
    }

    @Override
    public boolean isSpeakerOn() {
        return callManager != null ? callManager.isSpeakerOn() : false;
    }

    @Override
    public boolean isRemindPeerCameraState() {
        // true only when a manager exists and reports the peer camera unavailable; before AV
        // connects this is false.
        return callManager != null && !callManager.isPeerCameraAvailable();
    }

    public P2PCommPeerInfo getP2PCommPeerInfo() {
        // Never returns null: it creates and stores an empty peer info on first use, which from
        // then on also decides isVideo.
        if (p2PCommPeerInfo == null) {
            p2PCommPeerInfo = new P2PCommPeerInfo();
        }
        return p2PCommPeerInfo;
    }

    public void setP2PCommPeerInfo(P2PCommPeerInfo p2PCommPeerInfo) {
        // Passing null makes the next getP2PCommPeerInfo create a fresh empty instance and sends
        // isVideo back to the link's flag.
        this.p2PCommPeerInfo = p2PCommPeerInfo;
    }


    // IMObserver init start
    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Registered on the TelecomLink in register and removed in unregister; arguments other
            // than CallStatusData are ignored.
            DebugUtils.logd(TAG, "Observer observer");
            if (!(arg instanceof TelecomLink.CallStatusData)) {
                return;
            }

            if (context != null) {
                // The same analytics event fires for every status update, before the command is
                // inspected.
                AppFactoryDataAnalysis.triggerEvent(context,"vcc_voip_call","无人接听");
            }

            TelecomLink.CallStatusData callStatusData = (TelecomLink.CallStatusData) arg;
            // Each case forwards to the matching UI callback only while one is registered; unknown
            // commands are ignored.
            switch (callStatusData.getCmd()) {
                case TelecomLink.CALL_STATUS_ACCEPT:
                    //将接听状态的callNumber传递给通话状态下的页面
                    p2PCommPeerInfo.setJusCallNumber(callStatusData.getData());
                    DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT");
                    if (iImObserverCallback != null) {
                        iImObserverCallback.callStatusAccept();
                    }
                    break;
                case TelecomLink.CALL_STATUS_DISC:
                    DebugUtils.logd(TAG, "Observer CALL_STATUS_DISC");
                    if (iImObserverCallback != null) {
                        iImObserverCallback.callStatusDisc();
                    }
                    break;
                case TelecomLink.CALL_STATUS_ACCEPT_BY_OTHER:// 其它设备已接听
                    DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT_BY_OTHER");
                    if (iImObserverCallback != null) {
                        iImObserverCallback.callStatusRcvByOther();
                    }
                    break;
                case TelecomLink.CALL_STATUS_BUSY:
                    DebugUtils.logd(TAG, "Observer CALL_STATUS_BUSY");
                    if (iImObserverCallback != null) {
                        iImObserverCallback.callStatusBusy();
                    }
                    break;
                case TelecomLink.CALL_STATUS_NO_RSP:
                    DebugUtils.logd(TAG, "Observer CALL_STATUS_NO_RSP");
                    if (iActivityUICallback != null) {
                        // The no-answer dialog is shown through the activity's runOnUIThread
                        // rather than directly from update.
                        iActivityUICallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mStrongRemindPresenter != null) {
                                    mStrongRemindPresenter.showDialog();
                                }
                            }
                        });
                    }
                    // The UI is told of no response separately from the dialog, and only while the
                    // signalling callback is registered.
                    if (iImObserverCallback != null) {
                        iImObserverCallback.callStatusNoRsp();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setIimObserverCallback(P2PCommContract.IIMObserverUICallback callback) {
        // Passing null stops both link status forwarding and the follow-up work in pending connect
        // results.
        iImObserverCallback = callback;
    }
    // IMObserver init end

    // TelCallEvent init start
    private ITelCallEvent mtcEvent = new ITelCallEvent() {

        @Override
        public void onTelCallEvent(String callId) {
            // Each event is passed on unchanged and dropped while iTelCallEventCallback is null,
            // before register or after unregister.
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onTelCallEvent(callId);
            }
        }

        @Override
        public void onIncomingEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onIncomingEvent(callId);
            }
        }

        @Override
        public void onDidTermEvent(String callId, String pcReason) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onDidTermEvent(callId, pcReason);
            }
        }

        @Override
        public void onTermedEvent(String callId, int code, String pcReason) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onTermedEvent(callId, code, pcReason);
            }
        }

        @Override
        public void onAnswerEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onAnswerEvent(callId);
            }
        }

        @Override
        public void onConnectEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onConnectEvent(callId);
            }
        }

        @Override
        public void onPeerMuteVideoEvent(String callId, boolean volume) {
            DebugUtils.logd(TAG, "onPeerMuteVideoEvent callId=" + callId + ";volume=" + volume);
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onPeerMuteVideoEvent(callId, volume);
            }
        }

        @Override
        public void onNetStaChanged(boolean requestQuality, int curQuality) {
            // Logged values are requestQuality and curQuality, under the labels shown.
            DebugUtils.logd(TAG, "onNetStaChanged bVideo=" + requestQuality + ";iStatus=" + curQuality);
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onNetStaChanged(requestQuality, curQuality);
            }
        }

    };

    public void setITelCallEventCallback(P2PCommContract.ITelCallEventUICallback callback) {
        iTelCallEventCallback = callback;
    }
    // TelCallEvent init end

    // DeviceEvent init start
    private IDeviceEvent iDeviceEvent = new IDeviceEvent() {

        @Override
        public void onSpeakChangeEvent(boolean bOpen) {
            // Speaker changes are forwarded; this callback is not cleared by unregister, so it
            // keeps receiving events while listeners remain attached.
            if (iTelDeviceEventUICallback != null) {
                iTelDeviceEventUICallback.onSpeakChangeEvent(bOpen);
            }
        }

    };

    public void setiTelDeviceEventUICallback(P2PCommContract.ITelDeviceEventUICallback callback) {
        iTelDeviceEventUICallback = callback;
    }
    // DeviceEvent init end

    // ActivityUI init start
    public void setIActivityUICallback(P2PCommContract.IActivityUICallback callback){
        // Set by register; used for finishing the page, the mini window and posting the no-answer
        // dialog.
        iActivityUICallback = callback;
    }


}
