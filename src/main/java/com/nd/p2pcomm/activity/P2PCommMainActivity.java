/*
 * Hosts the screen for a one-to-one voice or video call and keeps it in step with a presenter that
 * reports call, device and IM events. Peer details come from the launching intent, or from saved
 * state when there is no intent, and are stored on the presenter's peer info, which every later
 * step reads. Two fragments, an operation panel and a call-status view, are loaded into two frame
 * layouts, and only one layout is visible at a time, chosen by whether the telecom link is
 * connected. Presenter callbacks are posted to a main-looper handler and passed on only to
 * fragments that are still attached. Leaving the page hands the call to a floating window, or to a
 * notification when overlay permission is missing. Local broadcasts schedule or cancel a delayed
 * finish, ordered by a send time kept in receiveBroadcastTime.
 */
package com.nd.p2pcomm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.common.widget.snacktoast.RemindUtils.IOnClickListener;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.fragment.P2PCallMainBaseFragment;
import com.nd.p2pcomm.fragment.P2PCommBaseFragment;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;
import com.nd.support.premission.FloatWinPermissionUtils;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

/**
 * 通话Activity
 */
public class P2PCommMainActivity extends BaseFragmentActivity
        implements P2PCommContract.IIMObserverUICallback, P2PCommContract.ITelCallEventUICallback,
        P2PCommContract.ITelDeviceEventUICallback, P2PCommContract.IActivityUICallback {

    /**
     * Log tag passed to every DebugUtils.logd call in this class.
     */
    private String TAG = "P2PCommMainActivity";

    /**
     * Intent extra keys written by startThisActivity and read back by restorePeerInfoFromIntent.
     */
    public static final String INTENT_PEER_NUMBER = "INTENT_NUMBER";
    public static final String INTENT_PEER_DISPLAYNAME = "INTENT_PEERDISPLAYNAME";
    public static final String INTENT_IS_VIDEO = "INTENT_IS_VIDEO";
    public static final String INTENT_IS_CALLER = "INTENT_IS_CALLER";
    public static final String INTENT_START_MILLIS = "INTENT_START_MILLIS";
    /**
     * Bundle key under which onSaveInstanceState stores the peer info and initDataUponLoadXML
     * reads it back.
     */
    public static final String KEY_SAVE_P2PCOMMPEERINFO = "KEY_SAVE_P2PCOMMPEERINFO";
    /**
     * Local broadcast actions; the receivers for these two are registered in onCreate and
     * unregistered in onDestroy.
     */
    public static final String ACTION_FINISH_PAGE = "P2PCommMainActivity:ACTION_FINISH_PAGE";
    public static final String ACTION_START_PAGE = "P2PCommMainActivity:ACTION_START_PAGE";
    /**
     * Intent actions, not broadcasts: restorePeerInfoFromIntent shows a network dialog when the
     * activity is started or re-delivered with one of these.
     */
    public static final String ACTION_OFF_LINE = "P2PCommMainActivity_ACTION_OFF_LINE";
    public static final String ACTION_MOBILE_CONNECTED = "P2PCommMainActivity_ACTION_MOBILE_CONNECTED";
    /**
     * Delay in milliseconds before finishRunable closes the page, so 1500 is 1.5 seconds.
     */
    public static final int ACTIVITY_FINISH_DELAY_LONG_TIME = 1500;
    private P2PCommPresenter mP2PCommPresenter;
    /**
     * Send time carried by the latest finish or start broadcast; a start broadcast cancels a
     * pending finish only when its time is greater than this value.
     */
    public long receiveBroadcastTime = 0;
    
    /**
     * Records the broadcast's send time when it carries one, then schedules the delayed finish;
     * without the extra, the previous time is kept.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_FINISH_PAGE)) {
                if(intent.hasExtra("INTENT_BROADCAST_SEND_TIME")){
                    receiveBroadcastTime = intent.getLongExtra("INTENT_BROADCAST_SEND_TIME", 0);
                }
                postDelayFinish();
            }
        }

    };
    

    /**
     * Lets a newer incoming call keep the page open by cancelling a finish that an earlier
     * end-of-call broadcast scheduled.
     */
    private BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_START_PAGE)) {
                DebugUtils.logd(TAG, "receive new call ,remove finishRunable");
                long tempReceiveBroadcastTime = 0;
                if(intent.hasExtra("INTENT_BROADCAST_SEND_TIME")){
                    tempReceiveBroadcastTime = intent.getLongExtra("INTENT_BROADCAST_SEND_TIME", 0);
                }
                // 只有比结束广播更新的开始广播才取消延迟关闭
                if(tempReceiveBroadcastTime > receiveBroadcastTime){
                    handler.removeCallbacks(finishRunable);
                }
                // Stored even when this start was older than the last finish, so the next start is
                // compared against this start's time.
                receiveBroadcastTime = tempReceiveBroadcastTime;
            }
        }

    };
    
    /**
     * Posted by postDelayFinish; the isFinishing check keeps finish from running on a page that is
     * already closing.
     */
    private Runnable finishRunable = new Runnable(){
        @Override
        public void run() {
            if (P2PCommMainActivity.this != null && !P2PCommMainActivity.this.isFinishing()) {
                P2PCommMainActivity.this.finish();
            }
        }
        
    };
    
    
    private FrameLayout mainLayout;
    private FrameLayout panelLayout;
    private FrameLayout p2pCommAvatarBg;
    /**
     * Container ids, used both for findViewById and as the target layouts that the fragments load
     * into.
     */
    private final int ID_COMM_MAIN_LAYOUT = R.id.mainLayout;
    private final int ID_COMM_PANEL_LAYOUT = R.id.panelLayout;
    private P2PCommBaseFragment voipPanelFragment;// 操作面板fragment
    private P2PCommBaseFragment voipMainFragment = null;// 通话状态fragment

    /**
     * Creates the presenter first, because onCreate calls mP2PCommPresenter.register right after
     * super.onCreate. The launching intent wins over saved state, and the method returns false
     * only when both are absent.
     */
    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        boolean result = false;
        mP2PCommPresenter = new P2PCommPresenter(this);
        result = true;
        Intent intent = getIntent();
        if (intent != null) {
            restorePeerInfoFromIntent(intent);
        } else if (savedInstanceState != null) {
            // 尝试取出存储的peerInfo
            P2PCommPeerInfo tempInfo = savedInstanceState
                    .getParcelable(KEY_SAVE_P2PCOMMPEERINFO);
            // If the bundle has no saved entry, the presenter receives a null peer info.
            mP2PCommPresenter.setP2PCommPeerInfo(tempInfo);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Copies only the extras that are present, so a re-delivered intent with fewer extras keeps
     * the earlier values. Before that, an offline or mobile-data action opens a blocking dialog.
     */
    private void restorePeerInfoFromIntent(Intent intent) {
       
        if(intent.getAction()!= null){
            if(ACTION_OFF_LINE.equals(intent.getAction())){
                // Single-button dialog: quitting destroys the floating window service, closes the
                // page and releases the call tones.
                RemindUtils.instance.showMaterialDialog(this, R.string.conf_device_net_title, R.string.conf_device_net_error, 
                        R.string.conf_device_quit, new IOnClickListener(){
                            @Override
                            public void onClick() {
                                P2PFloatWindowService.destroy(P2PCommMainActivity.this);
                                finish();
                                VoipToneUtils.instance.release();
                            }
                }, -1, null);
            }else if(ACTION_MOBILE_CONNECTED.equals(intent.getAction())){
                // Two-button dialog: the first button only dismisses it, and the second quits the
                // same way as the offline dialog.
                RemindUtils.instance.showMaterialDialog(this, R.string.conf_device_net_title, R.string.conf_device_connect_un_wifi, 
                        R.string.conf_device_net_iget, null, R.string.conf_device_quit, new IOnClickListener(){
                            @Override
                            public void onClick() {
                                P2PFloatWindowService.destroy(P2PCommMainActivity.this);
                                finish();
                                VoipToneUtils.instance.release();
                            }
                }); 
            }
        }
        if (intent.hasExtra(INTENT_IS_VIDEO)) {
            // Each setter assumes the presenter already holds a non-null peer info object.
            mP2PCommPresenter.getP2PCommPeerInfo()
                    .setVideo(intent.getBooleanExtra(INTENT_IS_VIDEO, false));
        }
        if (intent.hasExtra(INTENT_IS_CALLER)) {
            mP2PCommPresenter.getP2PCommPeerInfo()
                    .setCaller(intent.getBooleanExtra(INTENT_IS_CALLER, false));
        }
        if (intent.hasExtra(INTENT_PEER_NUMBER)) {
            mP2PCommPresenter.getP2PCommPeerInfo()
                    .setNumber(intent.getStringExtra(INTENT_PEER_NUMBER));
        }
        if (intent.hasExtra(INTENT_PEER_DISPLAYNAME)) {
            mP2PCommPresenter.getP2PCommPeerInfo()
                    .setPeerName(intent.getStringExtra(INTENT_PEER_DISPLAYNAME));
        }

        // The start time lets a re-opened page continue the call timer; onConnectEvent later
        // replaces it with the connect time.
        if (intent.hasExtra(INTENT_START_MILLIS)) {
            mP2PCommPresenter.getP2PCommPeerInfo()
                    .setVoipStartMillis(intent.getLongExtra(INTENT_START_MILLIS, 0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onCreate");
        // Set before super.onCreate so the call screen stays awake and can show over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        // From here on, the presenter can deliver call events to this activity's callbacks.
        mP2PCommPresenter.register(this);
        // Both receivers use LocalBroadcastManager, so only broadcasts sent inside this app reach
        // them.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter(ACTION_FINISH_PAGE));
        LocalBroadcastManager.getInstance(this).registerReceiver(startReceiver,
                new IntentFilter(ACTION_START_PAGE));
        // Asks for overlay permission up front, because leaving the page needs a floating window.
        checkFloatWinPermission();
        StrongRemindDialog.notifyClose(this);
    }

    /*check floatwindow permission ,if false to indicate user to open the permission*/
    public void checkFloatWinPermission() {
         FloatWinPermissionUtils.Result ret = FloatWinPermissionUtils.check(getApplication());
         if(ret == FloatWinPermissionUtils.Result.NO_OVERLAY){
             RemindUtils.instance.showMaterialDialog(this, R.string.conf_common_notify, R.string.conf_permission_miss_overlay,
                     R.string.conf_common_confirm, new IOnClickListener(){
                        @Override
                        public void onClick() {
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            mP2PCommPresenter.termCall(false);
                            finish();
                        }
             }, -1, null);
         }else if(ret == FloatWinPermissionUtils.Result.CANNOT_POP_WINDOW){
             RemindUtils.instance.showMaterialDialog(this, R.string.conf_common_notify, R.string.conf_permission_miss_float_windows,
                     R.string.conf_common_confirm, new IOnClickListener(){
                        @Override
                        public void onClick() {
                            /*nothing*/
                        }
              }, -1, null);
         }
    }
    
    /**
     * Because startThisActivity uses SINGLE_TOP, a repeated start while this page is on top
     * arrives here; the new extras are merged into the peer info and the views and fragments are
     * refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onNewIntent");
        super.onNewIntent(intent);
        if (intent != null) {
            restorePeerInfoFromIntent(intent);
        }
        initComponent();
    }

    /**
     * Looks up the containers, shows a blurred avatar keyed by the peer number, and then loads the
     * fragments. onNewIntent calls it again, so every step must tolerate running more than once.
     */
    @Override
    public void initComponent() {
        mainLayout = (FrameLayout) findViewById(ID_COMM_MAIN_LAYOUT);
        panelLayout = (FrameLayout) findViewById(ID_COMM_PANEL_LAYOUT);
        p2pCommAvatarBg = (FrameLayout) findViewById(R.id.p2pcomm_avatar_bg);
        if (p2pCommAvatarBg != null && mP2PCommPresenter != null) {
            displayAvatarBackground(mP2PCommPresenter.getP2PCommPeerInfo().getNumber(),
                    p2pCommAvatarBg);
        }
        loadFragment();
    }

    /** 加载操作面板和通话状态fragment，浮窗服务不存在时直接关闭 */
    public void loadFragment() {
        // Without the floating window service, the call is treated as gone.
        if(!P2PFloatWindowService.isAlive()){
            finish();
            return;
        }
        if (mP2PCommPresenter == null || mP2PCommPresenter.getP2PCommPeerInfo() == null) {
            DebugUtils.logd(TAG, "mP2PCommPresenter is null");
            return;
        }
        // Each fragment is created once and reused on later calls, but callLoadFragment runs every
        // time, so a new intent re-attaches the same instance.
        if (voipPanelFragment == null) {
            voipPanelFragment = P2PCommBaseFragment.newInstance(this,
                    mP2PCommPresenter.getP2PCommPeerInfo().isVideo(),
                    mP2PCommPresenter.getP2PCommPeerInfo().isCaller(), mP2PCommPresenter);
        }
        voipPanelFragment.callLoadFragment(this, ID_COMM_PANEL_LAYOUT);
        if (voipMainFragment == null) {
            voipMainFragment = P2PCommBaseFragment.newInstance(this,
                    mP2PCommPresenter.getP2PCommPeerInfo().isVideo(), mP2PCommPresenter);
        }
        voipMainFragment.callLoadFragment(this, ID_COMM_MAIN_LAYOUT);
        // A connected link shows the call-status layout; otherwise the operation panel is shown.
        if(_SyncDocManager.instance.getTelecomLink().isConnected()){
            showLayout(true);
        }else{
            showLayout(false);
        }
    }
    
    @Override
    protected void onResume() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onResume");
        super.onResume();
        // The page is in front again, so the floating window that onPause may have shown is
        // removed.
        P2PFloatWindowService.dismiss(getApplication());
    }

    @Override
    protected void onPause() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onPause");
        // With overlay permission, the call moves to the floating window with the current peer
        // info; without it, a notification is posted whose icon and text follow the link's video
        // flag.
        if(FloatWinPermissionUtils.check(this)== FloatWinPermissionUtils.Result.OK){
            P2PCommPeerInfo innerP2PCommPeerInfo = mP2PCommPresenter.getP2PCommPeerInfo();
            mP2PCommPresenter.registerFloatPermission(true);
            P2PFloatWindowService.show(getApplication(), innerP2PCommPeerInfo);
        }else{
            mP2PCommPresenter.registerFloatPermission(false);
            boolean isVideo = _SyncDocManager.instance.getTelecomLink().isVideo();
            FloatWinPermissionUtils.pushNotification(this, isVideo ? 
                    R.drawable.chat_chat_menu_bottom_icon_video_normal:R.drawable.conf_chat_menu_bottom_icon_phone_normal ,
                    isVideo? R.string.conf_common_video_notification:R.string.conf_common_audio_notification);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DebugUtils.logd(TAG, "P2PCommMainActivity onDestroy");
        // Receivers and presenter callbacks are removed first, so no new events reach fragments
        // that are about to be removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startReceiver);
        mP2PCommPresenter.unregister();
        // Only attached fragments are removed; one that was never added is skipped.
        if (canOperateFragment(voipPanelFragment)) {
            voipPanelFragment.callRemoveFragment(this);
        }
        if (canOperateFragment(voipMainFragment)) {
            voipMainFragment.callRemoveFragment(this);
        }
        // Stops any ringing or call tone still held by the shared tone helper.
        VoipToneUtils.instance.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugUtils.logd(TAG, "P2PCommMainActivity onSaveInstanceState");
        if (outState != null) {
            // Saves the peer info so initDataUponLoadXML can restore it when there is no intent.
            outState.putParcelable(KEY_SAVE_P2PCOMMPEERINFO, mP2PCommPresenter.getP2PCommPeerInfo());
            // Sets this class's loader on the bundle, so the custom Parcelable can be found when
            // it is read back.
            outState.setClassLoader(this.getClass().getClassLoader());
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.p2pcomm_activity_main;
    }

    /**
     * 显示头像背景图片
     * 
     * @param uid
     * @param view
     */
    protected void displayAvatarBackground(String uid, View view) {
        AvatarManger.instance.displayBlurAvatar(uid, view);
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return true;
    }

    /**
     * Every overload ends in the seven-argument version, which builds the intent.
     */
    public static void startThisActivity(Context ctx, String action, P2PCommPeerInfo info) {
        startThisActivity(ctx, action, info.getNumber(), info.getPeerName(), info.isVideo(),
                info.isCaller(), info.getVoipStartMillis());
    }

    public static void startThisActivity(Context ctx, String peerNumber, String peerDisplayName,
            boolean isVideo, boolean isCaller) {
        // No action and a start time of 0, so the timer has no earlier start to resume from.
        startThisActivity(ctx, null, peerNumber, peerDisplayName, isVideo, isCaller, 0);
    }

    public static void startThisActivity(Context ctx, String peerNumber, String peerDisplayName,
            boolean isVideo, boolean isCaller, long millis) {
        startThisActivity(ctx, null, peerNumber, peerDisplayName, isVideo, isCaller, millis);
    }

    public static void startThisActivity(Context ctx, String action, String peerNumber,
            String peerDisplayName, boolean isVideo, boolean isCaller, long millis) {
        Intent intent = new Intent(ctx, P2PCommMainActivity.class);
        // NEW_TASK lets a non-activity context start the page; SINGLE_TOP sends repeated starts to
        // onNewIntent instead of creating a second page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (action != null) {
            intent.setAction(action);
        }
        // All five extras are always written, so restorePeerInfoFromIntent overwrites every field,
        // including with a null number or name.
        intent.putExtra(P2PCommMainActivity.INTENT_PEER_NUMBER, peerNumber);
        intent.putExtra(P2PCommMainActivity.INTENT_PEER_DISPLAYNAME, peerDisplayName);
        intent.putExtra(P2PCommMainActivity.INTENT_IS_VIDEO, isVideo);
        intent.putExtra(P2PCommMainActivity.INTENT_IS_CALLER, isCaller);
        intent.putExtra(P2PCommMainActivity.INTENT_START_MILLIS, millis);
        ctx.startActivity(intent);
    }

    /**
     * Home logs an analytics event and minimises the page into the floating window. While a call
     * is ringing or connected, or the floating window exists, other keys return false without
     * calling super, so the base class's default key handling, such as back closing the page, is
     * skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * 点击home时，需要展示浮窗
         */
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            AppFactoryDataAnalysis.triggerEvent(this,"vcc_voip_others", "最小化");
            showMiniWindow();
            handled = super.onKeyDown(keyCode, event);
        } else if (_SyncDocManager.instance.getTelecomLink().isCalling()
                || _SyncDocManager.instance.getTelecomLink().isConnected()
                || P2PFloatWindowService.isAlive()) {
            // 通话中或浮窗存在时不处理按键
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /*
     * 音视频回调接口
     */
    @Override
    public void whenCallAVConnectedStatus() {
        // These two run on the caller's thread without the isAdded check used elsewhere, so both
        // fragments must already exist from loadFragment.
        voipPanelFragment.whenCallAVConnectedStatus();
        voipMainFragment.whenCallAVConnectedStatus();
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        voipPanelFragment.whenCalleeAVConnectedStatus();
        voipMainFragment.whenCalleeAVConnectedStatus();
    }

    @Override
    public void callStatusConnecting() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusConnecting");
        // Posted through the main-looper handler, so the view change runs on the UI thread
        // whatever thread the presenter calls from.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
            }
        });
    }

    @Override
    public void callStatusAccept() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusAccept");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
            }
        });
    }

    @Override
    public void callStatusBusy() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusBusy");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // 如果当前Fragment没有依附于Activity，则无法正确的响应界面操作
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusBusy();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusBusy();
                }
            }
        });
    }

    @Override
    public void callStatusNoRsp() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusNoRsp");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusNoRsp();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusNoRsp();
                }
            }
        });
    }

    @Override
    public void callStatusDisc() {
        DebugUtils.logd(TAG, "P2PCommMainActivity callStatusDisc");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipPanelFragment)) {
                    voipPanelFragment.callStatusDisc();
                }
                if (canOperateFragment(voipMainFragment)) {
                    voipMainFragment.callStatusDisc();
                }
            }
        });
    }

    @Override
    public void callStatusRcvByOther() {
        // Shows a message straight away, without posting to the handler.
        RemindUtils.instance.showMessage(getApplication(),R.string.p2pcomm_answer_by_other);
    }

    @Override
    public void onTelCallEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onTelCallEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                // Only P2PCallMainBaseFragment has these event handlers; a call-status fragment of
                // another type ignores the event, although the layout is still switched.
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onTelCallEvent(callId);
                }
            }
        });
    }

    @Override
    public void onIncomingEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onIncomingEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onIncomingEvent(callId);
                }
            }
        });
    }

    @Override
    public void onDidTermEvent(final String callId, final String pcReason) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onDidTermEvent callId=" + callId + ", pcReason="
                + pcReason);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onDidTermEvent(callId, pcReason);
                }
            }
        });
    }

    @Override
    public void onTermedEvent(final String callId, final int code, final String pcReason) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onTermedEvent callId=" + callId + ", code=" + code
                + ", pcReason=" + pcReason);
        // Unlike the other call events, this one does not switch the visible layout.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onTermedEvent(callId, code,
                            pcReason);
                }
            }
        });
    }

    @Override
    public void onAnswerEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onAnswerEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onAnswerEvent(callId);
                }
            }
        });
    }

    @Override
    public void onConnectEvent(final String callId) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onConnectEvent");
        // Set on the calling thread before posting, so the call timer counts from the connect
        // event using elapsedRealtime, which keeps counting through device sleep.
        getmP2PCommPresenter().getP2PCommPeerInfo()
                .setVoipStartMillis(SystemClock.elapsedRealtime());
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onConnectEvent(callId);
                }
            }
        });
    }

    @Override
    public void onPeerMuteVideoEvent(final String uid, final boolean mute) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onPeerVolumeEvent");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onPeerMuteVideoEvent(uid, mute);
                }
            }
        });
    }

    @Override
    public void onNetStaChanged(final boolean bVideo, final int iStatus) {
        DebugUtils.logd(TAG, "P2PCommMainActivity onNetStaChanged bVideo=" + bVideo
                + ", iStatus=" + iStatus);
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Switches to the call-status layout before handing the network status to the
                // fragment.
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onNetStaChanged(bVideo, iStatus);
                }
            }
        });
    }
    
    @Override
    public void onSpeakChangeEvent(final boolean bOpen) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Shows the call-status layout and passes the speaker state to the fragment, with
                // no log line.
                showLayout(true);
                if (canOperateFragment(voipMainFragment)
                        && voipMainFragment instanceof P2PCallMainBaseFragment) {
                    ((P2PCallMainBaseFragment) voipMainFragment).onSpeakChangeEvent(bOpen);
                }
            }
        });
    }

    /**
     * 说明：判断fragment是否依赖于Activity
     *
     * @param fragment fragment
     * @return true表示依赖于Activity，反之为false
     */
    private boolean canOperateFragment(P2PCommBaseFragment fragment) {
        // A fragment that was removed with the page, or never added, fails this check.
        return (null != fragment) && fragment.isAdded();
    }
    
    /**
     * 说明：显示中间层
     *
     * @param b 是否显示主界面 true显示，false不显示
     */
    private void showLayout(boolean b) {
        // The panel and the main layout are kept mutually exclusive. The checks skip setVisibility
        // when nothing would change, and both layouts must have been found by initComponent first.
        if (b) {
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            }
            if (mainLayout.getVisibility() != View.VISIBLE) {
                mainLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (panelLayout.getVisibility() != View.VISIBLE) {
                panelLayout.setVisibility(View.VISIBLE);
            }

            if (mainLayout.getVisibility() == View.VISIBLE) {
                mainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能描述: 显示浮窗
     */
    @Override
    public void showMiniWindow() {
        // Does nothing without a presenter. With permission and peer info, the page closes and the
        // floating window takes over; without permission, the user gets a message and the page
        // stays open.
        if (mP2PCommPresenter != null) {
            if (FloatWinPermissionUtils.check(this) == FloatWinPermissionUtils.Result.OK) {
                P2PCommPeerInfo info = mP2PCommPresenter.getP2PCommPeerInfo();
                if (null != info) {
                    finish();
                    mP2PCommPresenter.registerFloatPermission(true);
                    P2PFloatWindowService.show(getApplication(), mP2PCommPresenter.getP2PCommPeerInfo());
                }
            } else {
                RemindUtils.instance.showMessage(getApplicationContext(),getResources().getString(R.string.conf_permission_miss_float_windows));
                mP2PCommPresenter.registerFloatPermission(false);
            }
        }
    }
    /**
     * Shared by runOnUIThread, postDelayFinish and the start receiver, so removeCallbacks there
     * can reach a finish posted here.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void runOnUIThread(Runnable task) {
        // A null task is silently dropped.
        if (null != handler && null != task) {
            handler.post(task);
        }
    }

    @Override
    public void finishPage() {
        // Closes immediately, unlike postDelayFinish, which waits 1.5 seconds.
        finish();
    }
    /**
     * Used by onConnectEvent to reach the shared peer info.
     */
    public P2PCommPresenter getmP2PCommPresenter() {
        return mP2PCommPresenter;
    }

    /**
     * 说明：延迟关闭当前Activity
     *
     * 延迟1.5s
     */
    public void postDelayFinish() {
        DebugUtils.logd(TAG, "postDelayFinish");
        // Each call posts another copy of finishRunable; the start receiver's removeCallbacks
        // drops every pending copy at once.
        handler.postDelayed(finishRunable, ACTIVITY_FINISH_DELAY_LONG_TIME);
    }
}
