/*
 * Hosts a running video conference and, on top of it, a shared-document view, switching the screen
 * between the video fragment in the main frame and a document fragment in the top frame. One
 * RecoverInfo object (file path, page, caller flag, mode) is the shared state: it is filled from
 * the launch intent, the saved bundle, the sync-doc link or sync-doc observer callbacks, and it is
 * handed to the floating window. Sync-doc callbacks post their UI work to a main-looper handler.
 * finish() leaves the conference and tears down media unless bExitConf was cleared for the
 * floating window. onDestroy then uses bExitConf and reCallActivity to decide whether to start or
 * stop the floating window.
 */
package com.nd.conference.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.utils.DensityUtils;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.conf.utils.network.presenter.IConfNetworkObserverPresenter;
import com.nd.android.conf.utils.voice.IDeviceMonitor;
import com.nd.android.conf.utils.voice.VoiceMonitor;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.popupmenu.ConfPopupClickCallbackInterface;
import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.animations.ConfPopupFadeInAnimation;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.DocumentCollaborationBus;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.CooperateInfo;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.RecoverInfo;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.conference.dialog.NormalAnimationLayout;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.dialog.VisualEffectsDialog;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.impl.ConfSocialCmdPresenter;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.conference.util.umeng.BaseCompatFragmentActivity;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.support.premission.FloatWinPermissionUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.vote.ConfVotePageActivity;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.ArrayList;
import java.util.List;

/**
 * [文件描述]：会议主Activity
 *            用于承载各种会议及文档模式
 */
public class MainConferenceActivity extends BaseCompatFragmentActivity implements VideoConferenceActCallback,
        View.OnClickListener {

    private static final String TAG = "MainConferenceActivity";

    /**
     * 会议视频等内容加载界面
     */
    public static final int CONFERENCE_LAYOUT_ID = R.id.main_frame_layout;
    /**
     * Extra keys read by startDocSyn and onNewIntent. startDocSyn does nothing unless
     * INTENT_STARTDOC is true. INTENT_PATH and INTENT_PAGENUM (default 0) seed recoverInfo, and
     * the file name, dentry id and MD5 below describe the file to sync or accept.
     */
    public static final String INTENT_STARTDOC = "startdoc";
    public static final String INTENT_PATH = "path";
    public static final String INTENT_PAGENUM = "pagenum";
    public static final String INTENT_CHATGID = "INTENT_CHATGID";
    public static final String INTENT_FILENAME = "INTENT_FILENAME";
    public static final String INTENT_DENTRYID = "INTENT_DENTRYID";
    public static final String INTENT_MD5 = "INTENT_MD5";
    public static final String INTENT_SID = "INTENT_SID";
    /**
     * Decides which branch startDocSyn takes: a caller starts a sync or announces a file change,
     * while a non-caller accepts the offered file using INTENT_SID as the session id.
     */
    public static final String INTENT_ISCALLER = "isCaller";
    /**
     * When true, initDefaultFragment and onNewIntent rebuild recoverInfo from the current sync-doc
     * link parameters instead of taking document data from the intent.
     */
    public static final String INTENT_FROM_FLOAT_WND = "INTENT_FROM_FLOAT_WND";
    /**
     * Key under which recoverInfo is parcelled into the saved-state bundle; initDefaultFragment
     * also reads a RecoverInfo from the launch intent under this same key, and that one wins.
     */
    public static final String SAVE_RECOVER_INFO = "RECOVER_INFO";
    /**
     * Intent action that makes onCreate stop the floating window and finish before any UI is built
     * (with reCallActivity set), and makes onNewIntent simply finish.
     */
    public static final String FLAG_CLOSE_ACTIVITY = "close";
    /**
     * Intent action that makes onNewIntent only show the exit-conference dialog and leave the
     * document state as it is.
     */
    public static final String FLAG__SHOW_CLOSE_DIALOG = "FLAG__SHOW_CLOSE_DIALOG";

    /**
     * 外部结束会议，退出用户
     */
    public static final String ACTION_BC_CLOSED_CONFERENCE = "ACTION_BC_CLOSED_CONFERENCE";

    /**
     * 主handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 会议全集信息
     */
    private ConferenceAllInfo conferenceAll;

    /**
     * 网络状态Presenter
     */
    private IConfNetworkObserverPresenter mConfNetworkObserverPresenter;
    /**
     * 协作显示用
     */
    private DocBaseFragment displayFragment;

    /**
     * 协作实体
     */
    private CooperateInfo cooperateInfo = null;

    /**
     * 是否点击了退出会议按钮
     */
    private boolean bExitConf = true;

    /**
     * 当前用户在会议中的信息
     */
    private Conference conference;

    /**
     * 文档协同观察者（监听协同事件）
     */
    private ISyncDocObserver syncDocObserver = new ISyncDocObserver() {
        // Forwards a peer's link state to the video fragment as a progress value. DONWLOADING
        // passes the reported progress; every other status reports 100, so the fragment sees that
        // peer as complete.
        @Override
        public void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int progress) {

            if (status == LinkParameter.UserLinkStatus.DONWLOADING) {
                notifyProgress(uid, progress);
            } else if (status == LinkParameter.UserLinkStatus.CONNECTED) {
                notifyProgress(uid, 100);
            } else {
                notifyProgress(uid, 100);
            }
        }

        @Override
        public void downloadSyncDocCompletely(String filePath) {
            // Called when the shared file is fully downloaded; the path is stored before anything
            // is shown so later page callbacks and displayDoc can use it.
            DebugUtils.logd(TAG, "downloadSyncDocCompletely==" + System.currentTimeMillis() + " filePath=" + filePath);

            recoverInfo.mFilePath = filePath;
            DebugUtils.loges(TAG, "" + recoverInfo.hashCode() + "downloadSyncDocCompletely:" + recoverInfo.mFilePath);
            // A null path leaves the stored path null, so SyncDocPage keeps returning early until
            // a real path arrives.
            if (recoverInfo.mFilePath == null) {
                return;
            }

            // On the main looper, the current user's progress is reset to 0 and the document is
            // shown in document mode; displayDoc reads path and page from recoverInfo when it
            // runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyProgress(_SyncDocManager.instance.getSyncDocLink().getCurrentUid(), 0);
                    displayDoc(true);
                }
            });
        }

        @Override
        public void SyncDocPage(int page) {
            // The caller drives the paging, so only followers react to page changes.
            if (recoverInfo.isCaller) {
                return;
            }
            // The page is stored before the path check. If the file is not downloaded yet, the
            // later displayDoc from downloadSyncDocCompletely opens at this page.
            recoverInfo.mPageNum.set(page);
            if (recoverInfo.mFilePath == null) {
                return;
            }
            // A path without a document fragment means the file is downloaded but not yet shown,
            // so the fragment is built at the stored page instead of being paged.
            if (displayFragment == null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        displayDoc(true);
                    }
                });
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    displayFragment.doPageChange(page);
                }
            });
        }

        // Callers ignore peer exits. For a follower, a missing link or an exit by the link's
        // organizer closes the document through removeDoc(false), which exits the shown document,
        // or ends the follower's sync session when none is shown.
        @Override
        public void PeerExit(String peerUid) {
            if (recoverInfo.isCaller) {
                return;
            }
            LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if (linkParameter == null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeDoc(false);

                    }
                });
                return;
            }
            if (!recoverInfo.isCaller && peerUid.equals(linkParameter.getOrganizer())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeDoc(false);
                    }
                });
            }
        }

        // When the organizer switches files, a follower drops the current document as a switch and
        // re-enters startDocSyn as a non-caller for the new file described by the link parameters.
        @Override
        public void switchSyncDoc(String filename) {
            if (recoverInfo.isCaller) {
                return;
            }

            final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if (linkParameter == null) {
                DebugUtils.loges(TAG, "switchSyncDoc linkParameter is empty");
                return;
            }
            // With the path cleared, an incoming SyncDocPage only stores its page and skips
            // display until downloadSyncDocCompletely supplies the new file's path.
            recoverInfo.mFilePath = null;
            recoverInfo.mPageNum.set(0);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeDoc(true);
                    // The intent is built locally and never launched; it only carries the extras
                    // startDocSyn reads. With no INTENT_PATH, recoverInfo.mFilePath becomes null
                    // and the page 0.
                    Intent intent = new Intent(MainConferenceActivity.this,
                            MainConferenceActivity.class);
                    intent.putExtra(INTENT_ISCALLER, false);
                    intent.putExtra(INTENT_STARTDOC, true);
                    intent.putExtra(INTENT_MD5, linkParameter.getFileMd5());
                    intent.putExtra(INTENT_DENTRYID, linkParameter.getFileDentryId());
                    intent.putExtra(INTENT_FILENAME, linkParameter.getFileName());
                    intent.putExtra(INTENT_SID, linkParameter.getSessionid());
                    // removeDoc(true) above has already cleared displayFragment, so the
                    // removeDoc(true) at the end of startDocSyn finds nothing shown and, being a
                    // switch, does nothing.
                    startDocSyn(intent);

                }

            });
        }
    };

    /**
     * Posts the update to the main looper so the video fragment is touched on the UI thread. The
     * fragment is read when the runnable runs, so updates that arrive before it exists are
     * dropped.
     */
    private synchronized void notifyProgress(final String uid, final int progress) {
        DebugUtils.logw(TAG, "notifyProgress uid:" + uid + " progress:" + progress);
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoConferenceFragment != null) {
                        mVideoConferenceFragment.updateProgress(uid, progress);
                    }
                }
            });
        }

    }

    /**
     * 会议信息
     */
    private VideoConferenceBaseFragment mVideoConferenceFragment;

    /**
     * Shared session state read by nearly every method here. initDefaultFragment can replace the
     * whole object from the saved bundle or the launch intent, so code reads the field each time
     * instead of keeping a reference.
     */
    private RecoverInfo recoverInfo = new RecoverInfo();

    /**
     * 会议关闭信号
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        // Handles the local ACTION_BC_CLOSED_CONFERENCE broadcast. It is registered in onCreate
        // and unregistered in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainConferenceActivity.this == null || MainConferenceActivity.this.isFinishing()) {
                return;
            }
            try {
                // Setting reCallActivity before finish makes onDestroy skip its floating-window
                // start or stop. finish still leaves the conference when bExitConf is true.
                reCallActivity = true;
                finish();
            } catch (Exception e) {
                DebugUtils.loges(TAG, e);
            }
        }
    };

    /**
     * Connectivity reactions, active only between onResume and onPause. Offline, Wi-Fi without
     * internet and Wi-Fi connected each show a snack toast below the action bar. Switching to
     * mobile data shows a dialog whose exit button finishes the activity, which leaves the
     * conference when bExitConf is true.
     */
    private ConfNetworkObserverPresenter.INetDetectionWorker netDetectionWorker = new ConfNetworkObserverPresenter
            .INetDetectionWorker() {

        @Override
        public void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus) {
            if (ConnectivityStatus.OFFLINE == connectivityStatus) {
                remindToastBelowActionBar(getResources().getString(R.string.conf_device_net_error));
            } else if (ConnectivityStatus.MOBILE_CONNECTED == connectivityStatus) {
                RemindUtils.instance.showProgressDialog(MainConferenceActivity.this, R.string.conf_device_net_title,
                        R.string.conf_device_connect_un_wifi, R.string.conf_device_net_iget, null,
                        R.string.conf_confirm_exit, new RemindUtils.IOnClickListener() {

                            @Override
                            public void onClick() {
                                MainConferenceActivity.this.finish();
                            }
                        });
            } else if (ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET == connectivityStatus) {
                remindToastBelowActionBar(getResources().getString(R.string.conf_device_net_unwork));
            } else if (ConnectivityStatus.WIFI_CONNECTED == connectivityStatus) {
                remindToastBelowActionBar(getResources().getString(R.string.conf_device_connect_wifi));
            }
        }

        // Signal-strength changes are ignored; only the connectivity status above produces
        // feedback.
        @Override
        public void onWifiSignalStrengthChanged(WifiSignalStrengthChanged wifiStregthLevel) {

        }
    };
    /**
     * Built lazily by showEffectDialog on first use and reused for later shows.
     */
    private VisualEffectsDialog mDialog;
    /**
     * Created together with mAnimaLayout on the first onResume and passed into the effect dialog.
     * onDestroy unregisters its social command listener.
     */
    private ConfSocialCmdPresenter mConfCmdPresenter;
    /**
     * Overlay added to the animation_layout container on the first onResume. It is told when the
     * activity goes to and leaves the background, receives every touch through dispatchTouchEvent,
     * and is dismissed before exit dialogs.
     */
    private ABSFloatAnimationLayout mAnimaLayout;

    public VideoConferenceOperationBar getMvcOperationBar() {
        return mvcOperationBar;
    }

    /**
     * Voice device monitor, registered in initComponent and unregistered in onStop.
     */
    private VoiceMonitor mVoiceMonitor;

    private VideoConferenceOperationBar mvcOperationBar;
    /**
     * Confirmation dialog for leaving document sync. It clears itself on dismiss and on confirm,
     * and removeDoc dismisses it once the document is gone.
     */
    private Dialog mExitDocDialog;
    /**
     * Builder for the low-voice warning; a new one is built for each qualifying device event.
     */
    private MaterialDialog.Builder mConferenceDialog;

    /**
     * Created once in onCreate around the float_button view. onResume, onPause and finish drive
     * its lifecycle, and finish sets it to null after destroying it.
     */
    private VotePresenter mVotePresenter;

    /**
     * The snack toast is shown through the application context with a 48 dp offset converted to
     * pixels for this screen's density.
     */
    public void remindToastBelowActionBar(String tip) {
        RemindUtils.instance.showSnackToast(getApplication(), tip, DensityUtils.dip2px(this, 48));
    }

    /**
     * The single button finishes the activity. With bExitConf at its default true, finish then
     * leaves the conference and tears down media.
     */
    public void showExitConferenceDialog() {
        RemindUtils.instance.showProgressDialog(this,
                R.string.conf_conf_remind, R.string.conf_conf_error, R.string.conf_confirm_exit,
                new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, -1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared at the start of each creation; only the close paths set it again, and onDestroy
        // reads it.
        reCallActivity = false;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A FLAG_CLOSE_ACTIVITY launch closes without building any UI. The floating window is
        // stopped, conference is loaded so finish can send the leave request, and reCallActivity
        // makes onDestroy skip its floating-window handling.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals(FLAG_CLOSE_ACTIVITY)) {
                DebugUtils.logw(TAG, "onCreate get action FLAG_CLOSE_ACTIVITY");
                JusTalkManager.instance.stopFloatWindow(this);
                conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                reCallActivity = true;
                finish();
                return;
            }
        }

        setContentView(R.layout.conf_activity_conference_container);

        // The receiver is registered before initData, so a close broadcast is caught even when
        // setup below stops early; onDestroy unregisters it inside a try.
        if (null != finishReceiver) {
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                    new IntentFilter(ACTION_BC_CLOSED_CONFERENCE));
            DebugUtils.logd(TAG, "registerReceiver finishReceiver");

        }
        DebugUtils.logd(TAG, "onCreate");
        // initData may already have called finish when no conference is known. conference then
        // stays null, and the check below shows the exit dialog.
        initData(savedInstanceState);
        // With no active media conference or no Conference object, only the exit dialog is shown.
        // Components, fragments, the vote presenter and the reminder presenter are then left
        // unset.
        if (!VideoCompHelp.getMultimediaManager().getmConfManager().isInConference() || conference == null) {
            DebugUtils.logd(TAG, "在会议中,showExitConferenceDialog");
            showExitConferenceDialog();
            return;
        }

        // initComponent must run first: initDefaultFragment uses mVoiceMonitor, and displayDoc
        // uses the title and frame views that initComponent looks up.
        initComponent();
        initDefaultFragment(savedInstanceState);

        if (null == mVotePresenter) {
            mVotePresenter = new VotePresenter(MainConferenceActivity.this, ((DraggableFloatingButton)
                    findViewById(R.id.float_button)));
        }
        mVotePresenter.doInit();
        // The reminder presenter for invitees who did not respond is registered in onResume and
        // unregistered in onPause, and it is fed through mHandler message 6.
        mRemindPresenter = new StrongRemindPresenter(getBaseContext(), 2);
        // Re-invites the chosen numbers. Uids already in the media participant list are skipped,
        // and the rest go out in a single doInviteMember call with the numeric conference id and
        // name. Example: datas holds A and B and A is a participant, so only B is invited. An
        // empty result is still sent, and Integer.parseInt throws for a non-numeric conference id.
        mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall() {
            @Override
            public void doRecall(ArrayList<PhoneNumber> datas) {
                List<ParticipantModel> dataSource = VideoCompHelp.getMultimediaManager().getmConfManager()
                        .getPartList();
                if (conference != null && dataSource != null) {
                    ArrayList<String> array = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (!isExist(dataSource, datas.get(i).uid)) {
                            array.add(datas.get(i).uid);
                        }
                    }
                    _SyncDocManager.instance.getConferenceLink().doInviteMember(GroupMembersActivity
                                    .doConvertData(array), Integer.parseInt(conference.getConference_id()),
                            conference.getName());
                }
            }
        });

        // Runs after the conference screen is built, so any permission dialog appears over it.
        checkFloatWinPermission();
    }


    /**
     * Set by the close paths (the close action in onCreate and the close broadcast). When
     * bExitConf is true and no floating window is up, onDestroy skips starting or stopping the
     * floating window and clears this flag instead.
     */
    private boolean reCallActivity = false;


    /**
     * [功能描述]：检测小窗权限
     */
    public void checkFloatWinPermission() {

        // NO_OVERLAY: the confirm button opens the overlay settings screen for this package and
        // then finishes, so with bExitConf still true the conference is left. CANNOT_POP_WINDOW
        // only informs, and its button does nothing. Any other result shows no dialog.
        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(getApplication());
        if (result == FloatWinPermissionUtils.Result.NO_OVERLAY) {
            RemindUtils.instance.showMaterialDialog(this,
                    R.string.conf_common_notify, R.string.conf_permission_miss_overlay,
                    R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            finish();
                        }
                    }, -1, null);

        } else if (result == FloatWinPermissionUtils.Result.CANNOT_POP_WINDOW) {

            RemindUtils.instance.showMaterialDialog(this,
                    R.string.conf_common_notify, R.string.conf_permission_miss_float_windows,
                    R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, -1, null);

        }
    }

    private StrongRemindPresenter mRemindPresenter;


    /**
     * Linear search that compares each participant's uid, derived with
     * ConfAccountManager.iNduidRule, to uid. A null list or an empty uid returns false, so
     * doRecall treats that uid as absent and invites it.
     */
    private boolean isExist(List<ParticipantModel> list, String uid) {
        if (list == null || StringUtils.isEmpty(uid)) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNdUid(ConfAccountManager.iNduidRule).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化各UI组件
     */
    private void initComponent() {
        // All three header views send their clicks to onClick, which dispatches by view id to the
        // left, middle and right menus.
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.ll_switch_mode).setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        mArrowView = (ImageView) findViewById(R.id.imgv_topdown_icon);
        topContainView = findViewById(R.id.top_frame_layout);
        mainFrameView = findViewById(R.id.main_frame_layout);


        // register(this) connects the bar to this activity. initVideoConferenceOperationBar later
        // seeds its states, and resetDefaultView and onBackPressed dismiss it.
        mvcOperationBar = (VideoConferenceOperationBar) findViewById(R.id.vcf_opt_bar);
        mvcOperationBar.register(this);

        mVoiceMonitor = new VoiceMonitor();
        // Any device event other than 1 builds and shows a new low-voice warning each time it
        // arrives. The listener returns false for every event, and the dialog buttons only close
        // it.
        mVoiceMonitor.register(this, new IDeviceMonitor.IVoiceDeviceEvent() {

            @Override
            public boolean onReceive(int event) {
                if (event != 1) {
                    mConferenceDialog = new MaterialDialog.Builder(
                            MainConferenceActivity.this)
                            .title(getString(R.string.strong_remind_voice))
                            .content(getString(R.string.strong_remind_low_voice))
                            .positiveText(android.R.string.ok).callback(new
                            MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .positiveColorRes(R.color.color14);
                    mConferenceDialog.show();
                }
                return false;
            }
        });
    }

    /**
     * [功能描述]：默认显示会议
     * @param savedInstanceState
     */
    private void initDefaultFragment(Bundle savedInstanceState) {
        // After recreation, fragments are found again by container id and recoverInfo is taken
        // from the bundle. A RecoverInfo in the launch intent then overrides both, and only
        // launches without one run the voice check.
        FragmentManager fm = this.getSupportFragmentManager();
        if (savedInstanceState != null) {
            mVideoConferenceFragment = (VideoConferenceBaseFragment) fm.findFragmentById(CONFERENCE_LAYOUT_ID);
            displayFragment = (DocBaseFragment) fm.findFragmentById(R.id.top_frame_layout);
            recoverInfo = (RecoverInfo) savedInstanceState.getParcelable(SAVE_RECOVER_INFO);
        }

        RecoverInfo tempRecoverInfo = getIntent().getParcelableExtra(SAVE_RECOVER_INFO);
        if (tempRecoverInfo != null) {
            recoverInfo = tempRecoverInfo;
        } else {
            mVoiceMonitor.doCheck();
        }

        // Mode 0 is what displayDoc(true) and showDoc store when the document is shown. Here it is
        // replaced by 42 and the floating window is stopped, so the video fragment is never
        // created with mode 0.
        if (recoverInfo.mode == 0) {
            JusTalkManager.instance.stopFloatWindow(this);
            recoverInfo.mode = 42;
        }
        // A new fragment receives the mode and this activity as callback. A restored one instead
        // has the callback reattached and is asked to lay itself out again.
        if (mVideoConferenceFragment == null) {
            mVideoConferenceFragment = VideoConferenceBaseFragment.newInstance(recoverInfo.mode, this);
            // commitAllowingStateLoss lets the transaction run even after the state was saved, at
            // the cost of the change being lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(CONFERENCE_LAYOUT_ID, mVideoConferenceFragment).commitAllowingStateLoss();
        } else {
            mVideoConferenceFragment.setVcActivityCallback(this);
            mVideoConferenceFragment.onLayout();
        }

        // When coming back from the floating window, recoverInfo is rebuilt from the live sync
        // link. With no link, the path and caller flag are cleared and the page is set to -1. With
        // a link, the local file path is taken, and the page is -1 for the caller or the link's
        // current page for a follower.
        if (getIntent().getBooleanExtra(INTENT_FROM_FLOAT_WND, false)) {
            LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if (linkParameter == null) {
                DebugUtils.logd(TAG, "3333:" + recoverInfo.mFilePath);

                recoverInfo.mFilePath = null;
                recoverInfo.isCaller = false;
                recoverInfo.mPageNum.set(-1);
            } else {
                recoverInfo.mFilePath = linkParameter.getLocalFilePath();
                if (recoverInfo.isCaller) {
                    recoverInfo.mPageNum.set(-1);
                } else {
                    recoverInfo.mPageNum.set(linkParameter.getCurrentPage());
                }
            }
            if (recoverInfo.mode == 0) {
                if (!StringUtils.isEmpty(recoverInfo.mFilePath)) {
                    displayDoc(true);
                } else {
                    mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
                }
            } else {
                // A known file is attached with displayDoc(false), which keeps the video frame
                // visible and the top frame hidden; the video layout is then loaded.
                if (!StringUtils.isEmpty(recoverInfo.mFilePath)) {
                    displayDoc(false);
                }
                mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
            }
        }
    }

    /**
     * [功能描述]：保存会议信息
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // recoverInfo is parcelled so initDefaultFragment can restore it after recreation. The
        // bundle's class loader is set to this class's loader, which holds RecoverInfo.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable(SAVE_RECOVER_INFO, recoverInfo);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * [功能描述]：初始化数据
     * @param savedInstanceState
     */
    private void initData(Bundle savedInstanceState) {
        // The conferenceall extra supplies both the conference and the cooperation info. Without
        // it, the manager's current conference is used; with neither, the activity toasts and
        // finishes before any observer or network presenter is set up.
        conferenceAll = (ConferenceAllInfo) getIntent().getSerializableExtra("conferenceall");
        mAnchroView = findViewById(R.id.head_frame_layout);
        if (conferenceAll != null) {
            conference = conferenceAll.getConference();
            cooperateInfo = conferenceAll.getCooperateInfo();
        }

        if (conference == null) {
            conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            if (conference == null) {
                Toast.makeText(this, getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
                DebugUtils.loges(TAG, "会议为空");
                finish();
                return;
            }
        }
        // Cooperation setup runs only on a fresh start, so restoring after recreation does not
        // resend any sync message.
        if (savedInstanceState == null && cooperateInfo != null) {
            String selfUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            // Without a current uid the user cannot be matched against the organizer, so the
            // activity finishes before sending anything.
            if (selfUid == null) {
                Toast.makeText(this, getString(R.string.cnf_user_unknow), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            //初始化时，如果是发起者则通知助手会议端
            if (selfUid.equals(cooperateInfo.getOrganizer())) {
                // The organizer sends an AssistConferenceEnd built from the cooperation info, the
                // conference id and a new sequence number; its listener is null, so the response
                // is ignored.
                AssistConferenceEnd assistConferenceEnd = new AssistConferenceEnd();
                assistConferenceEnd.setOrganizer(cooperateInfo.getOrganizer());
                assistConferenceEnd.setConference_id(conference.getConference_id());
                assistConferenceEnd.setConvid(cooperateInfo.getConvid());
                assistConferenceEnd.setSessionid(cooperateInfo.getSessionid());
                assistConferenceEnd.setSeqno(SyncDocMsgFactory.getSeqNo());
                _SyncDocManager.instance.getConferenceManager().assistConferenceEnd(assistConferenceEnd,
                        conference.getConference_id(), null);
            } else {
                // Anyone else builds a start-sync request toward the organizer's file and joins
                // that sync. If the request cannot be built, only a toast is shown.
                StartSyncDocReq startSyncDocReq = SyncDocMsgFactory.createStartSyncMsg(cooperateInfo.getOrganizer(),
                        cooperateInfo.getConvid(), cooperateInfo.getDentryid(), cooperateInfo.getMd5(),
                        cooperateInfo.getFilename(), conference.getGid(), conference.getConference_id(),
                        cooperateInfo.getSessionid());
                if (startSyncDocReq == null) {
                    Toast.makeText(this, getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
                } else {
                    _SyncDocManager.instance.joinSyncDoc(startSyncDocReq);
                }
            }

        }
        // Reached only when no early return above was taken. The observer's callbacks then drive
        // displayDoc and removeDoc, and the network presenter created next is what onResume
        // registers.
        _SyncDocManager.instance.addSyncDocObserver(syncDocObserver);

        mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(this);
    }


    /**
     * [功能描述]：文档模式响应Intent事件
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            DebugUtils.loges(TAG, "displayDoc intent is null");
            return;
        }

        // The close action finishes. The show-close action only opens the exit dialog and leaves
        // document state untouched.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(FLAG_CLOSE_ACTIVITY)) {
                DebugUtils.logd(TAG, "FLAG_CLOSE_ACTIVITY");
                finish();
                return;
            }

            if (intent.getAction().equals(FLAG__SHOW_CLOSE_DIALOG)) {
                DebugUtils.logd(TAG, "FLAG__SHOW_CLOSE_DIALOG showExitConferenceDialog");
                showExitConferenceDialog();
                return;
            }
        }

        //从小窗口进来，或者需要返回会议，则按照小窗信息恢复
        if (intent.getBooleanExtra(INTENT_FROM_FLOAT_WND, false)) {
            // Same link-based rebuild as in initDefaultFragment, except that the caller flag comes
            // from the link role, where ORIGINATOR means caller. The document is then hidden and
            // the conference shown.
            LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
            if (linkParameter == null) {
                recoverInfo.mFilePath = null;
                recoverInfo.isCaller = false;
                recoverInfo.mPageNum.set(-1);
            } else {
                recoverInfo.mFilePath = linkParameter.getLocalFilePath();
                recoverInfo.isCaller = (linkParameter.getRole() == SyncDocLink.SyncDocRole.ORIGINATOR);
                if (recoverInfo.isCaller) {
                    recoverInfo.mPageNum.set(-1);
                } else {
                    recoverInfo.mPageNum.set(linkParameter.getCurrentPage());
                }
            }
            hideDoc();
            showConference();
        } else {
            // Any other intent is treated as a document request; startDocSyn ignores it unless
            // INTENT_STARTDOC is true.
            startDocSyn(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConfNetworkObserverPresenter != null) {
            mConfNetworkObserverPresenter.register(netDetectionWorker);
        }
        if (mRemindPresenter != null) {
            mRemindPresenter.register();
        }
        // Invite results are listened for only while resumed; onPause removes the listener.
        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
        // The animation layout and the social command presenter are created on the first resume
        // only and kept for the rest of the activity's life.
        if (mAnimaLayout == null) {
            mAnimaLayout = new NormalAnimationLayout(this);
            ((FrameLayout) findViewById(R.id.animation_layout)).addView(mAnimaLayout);
            mConfCmdPresenter = new ConfSocialCmdPresenter(this, this.mAnimaLayout);
        }
        mAnimaLayout.setmActivityIsBackGround(false);
        // Each resume re-arms bExitConf, so a later finish leaves the conference unless some path
        // clears it again first.
        bExitConf = true;
        if (null != mVotePresenter) {
            mVotePresenter.onResume();
        }
    }

    @Override
    public void finish() {
        DebugUtils.logd(TAG, "finish");
        // super.finish only marks the activity to close, so the cleanup below still runs in this
        // call. The vote presenter is destroyed and the video fragment removed before the leave
        // decision.
        super.finish();
        if (null != mVotePresenter) {
            mVotePresenter.onDestroy();
            mVotePresenter = null;
        }
        dissAnimationLayout();
        if (mVideoConferenceFragment != null && !mVideoConferenceFragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().remove(mVideoConferenceFragment).commitAllowingStateLoss();
        }
        DebugUtils.logw(TAG, "finish now bExitConf=" + bExitConf);
        // bExitConf true means a real exit: send outConference, leave and uninit the media
        // manager, exit the document fragment and stop the floating window. The back-to-mini paths
        // set it false first, so media keeps running for the floating window.
        if (bExitConf) {
            //停止会议
            if (conference != null) {
                _SyncDocManager.instance.getConferenceManager().outConference(
                        conference.getConference_id(),
                        new ConfHttpListener() {

                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                // On OK, a non-empty returned id is appended to the exit text in a
                                // short toast and the little window is cancelled; other response
                                // codes are ignored.
                                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                    String cid = (String) response.getResp();
                                    if (!StringUtils.isEmpty(cid)) {
                                        Toast.makeText(getApplicationContext(),
                                                MainConferenceActivity.this.getString(R.string.conf_confirm_exit) +
                                                        cid, Toast.LENGTH_SHORT).show();
                                    }
                                    VideoCompHelp.cancelPopLittleWin(getApplicationContext());
                                }
                            }
                        }
                );
            }
            // Media leave and uninit run even when conference is null, because only the HTTP exit
            // needs the conference id.
            VideoCompHelp.getMultimediaManager().getmConfManager().leaveConf();
            VideoCompHelp.getMultimediaManager().getmConfManager().uninit();
            if (displayFragment != null) {
                displayFragment.doExit(false);
            }
            //关闭悬浮窗
            JusTalkManager.instance.stopFloatWindow(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Outside document mode, an open floating window is stopped when the activity becomes
        // visible, and the video fragment lays itself out again.
        if (!recoverInfo.isDocMode() && JusTalkManager.instance.isFloatMode()) {
            DebugUtils.logw(TAG, "new begin stop FloatWindow ,and doc mode is " + recoverInfo.isDocMode());
            JusTalkManager.instance.stopFloatWindow(this);
            mVideoConferenceFragment.onLayout();
        }
    }

    @Override
    protected void onStop() {
        DebugUtils.logw(TAG, "onStop");
        super.onStop();
        if (mVoiceMonitor != null) {
            // Voice monitoring stops while hidden; the monitor was registered in initComponent.
            mVoiceMonitor.ungister();
        }

        // Tells the animation layout that the activity is in the background; onResume sets it back
        // to foreground.
        if (mAnimaLayout != null) {
            mAnimaLayout.setmActivityIsBackGround(true);
        }
    }

    @Override
    protected void onPause() {
        DebugUtils.logw(TAG, "onPause");
        // onPause marks the animation layout as backgrounded before the network, vote and reminder
        // hooks are released.
        mAnimaLayout.setmActivityIsBackGround(true);
        if (mConfNetworkObserverPresenter != null) {
            mConfNetworkObserverPresenter.unregister();
        }
        if (mVotePresenter != null) {
            mVotePresenter.onDestroy();
        }

        if (mRemindPresenter != null) {
            mRemindPresenter.unregister();
        }

        // Paired with the add in onResume, so invite results arrive only while the screen is in
        // front.
        _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
        // Every pause checks float permission and pushes a notification when it is not OK.
        checkWinPermission();
        super.onPause();
    }

    /**
     * [功能描述]：检测小窗权限
     */

    public void checkWinPermission() {
        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(getApplication());
        if (result != FloatWinPermissionUtils.Result.OK) {
            FloatWinPermissionUtils.pushNotification(this,
                    R.drawable.conf_chat_menu_bottom_icon_meeting_normal, R.string.conf_common_conf_notification);
        }
    }

    @Override
    protected void onDestroy() {
        DebugUtils.logw(TAG, "onDestroy");
        if (finishReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
                DebugUtils.logd(TAG, " unregisterReceiver finishReceiver");
            } catch (Exception e) {
                DebugUtils.loges(TAG, e);
            }
        }
        _SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
        if (null != mConfCmdPresenter) {
            mConfCmdPresenter.unregisterCnfSocialCmdListener();
        }
        if (mainHandler != null) {
            // Drops runnables still queued on the main handler, such as posted sync-doc display or
            // removal, so none of them runs after destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Floating-window decision, taken only when leaving (bExitConf) with no floating window
        // already up. A normal destroy starts the window if the manager still reports a meeting
        // and stops it otherwise. A destroy from a close path only clears reCallActivity. Example:
        // back-to-mini sets bExitConf false, so this block is skipped.
        if (bExitConf && !JusTalkManager.instance.isFloatMode()) {
            if (!reCallActivity) {
                if (_SyncDocManager.instance.getConferenceManager().isMeeting()) {
                    JusTalkManager.instance.startFloatWindow(this, recoverInfo, true);
                } else {
                    JusTalkManager.instance.stopFloatWindow(this);
                }
            } else
                reCallActivity = false;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open operation bar. Otherwise it runs the same exit flow as the
        // left header button, which asks about leaving an active document sync before asking about
        // the conference.
        if (mvcOperationBar != null && mvcOperationBar.isShow()) {
            resetDefaultView();
        } else {
            onShowLeftMenu(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 24577 is forwarded to the video fragment; other results stop here.
        if (requestCode == 24577
                && mVideoConferenceFragment != null) {
            mVideoConferenceFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * [功能描述]：显示文档
     * @param isShow
     */
    private void displayDoc(boolean isShow) {
        String path = recoverInfo.mFilePath;
        int pageNum = recoverInfo.mPageNum.get();
        boolean isCaller = recoverInfo.isCaller;
        DebugUtils.logd(TAG, "displayDoc path:" + path + "; pageNum:" + pageNum + "; isCaller:"
                + isCaller);

        // Checked after reading the state, so the values are still logged when the activity is
        // closing.
        if (isFinishing()) {
            return;
        }
        // A null path means nothing has been downloaded yet, so the call does nothing;
        // downloadSyncDocCompletely calls it again once a path arrives.
        if (path == null) {
            DebugUtils.loges(TAG, "displayDoc path is null");
            return;
        }
        // If the same file is already shown, only the page moves, so repeated page callbacks never
        // rebuild the fragment.
        if (displayFragment != null && path.equals(displayFragment.getFilePath())) {
            displayFragment.doPageChange(pageNum);
            return;
        }
        try {
            displayFragment = DocBaseFragment.newInstance(path, pageNum, isCaller);
            // A null fragment ends the session: with displayFragment null, removeDoc(false) closes
            // the sync for a caller or exits it for a follower.
            if (displayFragment == null) {
                removeDoc(false);
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.top_frame_layout, displayFragment).commitAllowingStateLoss();
                // isShow true switches to document mode: mode 0, doc title, video frame hidden and
                // its fragment removed, top frame shown, floating window started with recoverInfo,
                // and the operation bar hidden. isShow false only attaches the document behind the
                // visible video frame.
                if (isShow) {
                    recoverInfo.mode = 0;
                    mTxtTitle.setText(getString(R.string.conf_doc_model));
                    mainFrameView.setVisibility(View.GONE);
                    if (mVideoConferenceFragment != null) {
                        mVideoConferenceFragment.removeFragment(getSupportFragmentManager());
                    }

                    // 会议切换，通知小窗口进行View展现
                    topContainView.setVisibility(View.VISIBLE);

                    JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, false);
                    setOperationShown(View.GONE);
                } else {
                    mainFrameView.setVisibility(View.VISIBLE);
                    if (mVideoConferenceFragment != null) {
                        mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
                    }
                    topContainView.setVisibility(View.GONE);
                }
            }
        } catch (ExceptionInInitializerError e) {
            // This error is only logged; the screen keeps whatever state it had before the call.
            DebugUtils.loges(TAG, e.getMessage());
        }
    }

    /**
     * [功能描述]：开始共享文档
     * @param intent
     */
    private void startDocSyn(Intent intent) {

        if (intent == null) {
            DebugUtils.loges(TAG, "startDocSyn occur intent is null");
            return;
        }

        // Only intents flagged with INTENT_STARTDOC are document requests; all others, including
        // ordinary relaunches, stop here.
        if (!intent.getBooleanExtra(INTENT_STARTDOC, false)) {
            DebugUtils.loges(TAG, "startDocSyn getBooleanExtra INTENT_STARTDOC is false");
            return;
        }

        // The intent overwrites recoverInfo: the path (null when absent), the page (default 0) and
        // the caller flag (default false).
        recoverInfo.mFilePath = intent.getStringExtra(INTENT_PATH);
        recoverInfo.mPageNum.set(intent.getIntExtra(INTENT_PAGENUM, 0));
        recoverInfo.isCaller = intent.getBooleanExtra(INTENT_ISCALLER, false);

        final String filename = intent.getStringExtra(INTENT_FILENAME);
        final String dentryid = intent.getStringExtra(INTENT_DENTRYID);
        final String md5 = intent.getStringExtra(INTENT_MD5);

        // A caller with a disconnected link starts a new sync for the current conference, using
        // INTENT_CHATGID as group id. A connected caller only announces a file change. A
        // non-caller accepts the offered file with its session id.
        if (recoverInfo.isCaller) {
            if (_SyncDocManager.instance.getSyncDocLink().isDisconnected()) {
                // This local variable shadows the field and comes from the manager; with no
                // current conference, the activity finishes.
                Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                if (conference == null) {
                    DebugUtils.loges(TAG, "syncMessageSelectFile conference is null");
                    finish();
                    return;
                }
                String chatGid = intent.getStringExtra(INTENT_CHATGID);
                StartSyncDocReq startSyncDocReq = SyncDocMsgFactory.createStartSyncMsg(_SyncDocManager.instance
                                .getSyncDocLink().getCurrentUid(), conference.getConvid(),
                        dentryid, md5, filename, chatGid, conference.getConference_id(), null);
                if (startSyncDocReq == null) {
                    DebugUtils.loges(TAG, "syncMessageSelectFile请求协作开始参数错误");
                }
                AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_synergy", "开始协同");
                _SyncDocManager.instance.requestSyncDoc(startSyncDocReq);
            } else {
                AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_synergy", "切换协同文件");
                _SyncDocManager.instance.sendCnfSyncChange(filename, dentryid, md5);
            }
        } else {
            final String sid = intent.getStringExtra(INTENT_SID);
            _SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(filename, dentryid, md5, sid);
        }

        // Any shown document is dropped as a switch, so the new file replaces it once
        // downloadSyncDocCompletely supplies a path. With nothing shown this call does nothing,
        // because isSwitchDoc is true.
        removeDoc(true);
    }

    /**
     * [功能描述]：隐藏文档框
     */
    private void hideDoc() {
        // The fragment is hidden rather than removed so showDoc can bring it back without
        // downloading again. The floating window is stopped each time.
        if (displayFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(displayFragment).commitAllowingStateLoss();
        }
        if (topContainView.getVisibility() == View.VISIBLE) {
            topContainView.setVisibility(View.GONE);
        }
        JusTalkManager.instance.stopFloatWindow(this);
    }

    /**
     * [功能描述]：显示文档框
     */
    private void showDoc() {
        // No fragment yet means the file is still downloading, so only a toast is shown and the
        // mode stays unchanged.
        if (displayFragment == null) {
            Toast.makeText(this, R.string.conf_downloading, Toast.LENGTH_LONG).show();
        } else {
            recoverInfo.mode = 0;
            mTxtTitle.setText(getString(R.string.conf_doc_model));
            getSupportFragmentManager().beginTransaction().show(displayFragment).commitAllowingStateLoss();
            if (topContainView.getVisibility() != View.VISIBLE) {
                topContainView.setVisibility(View.VISIBLE);
            }
            // The video fragment is removed only while its frame is visible, so repeated showDoc
            // calls do not remove it twice.
            if (mainFrameView.getVisibility() == View.VISIBLE) {
                mainFrameView.setVisibility(View.GONE);
                if (mVideoConferenceFragment != null) {
                    mVideoConferenceFragment.removeFragment(getSupportFragmentManager());
                }
            }

            // The floating window starts only when permission is OK. Otherwise a message is shown,
            // but document mode stays on.
            FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(getApplication());
            if (result == FloatWinPermissionUtils.Result.OK) {
                JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, false);

            } else {
                RemindUtils.instance.showMessage(this, R.string.conf_permission_miss_float_windows);
            }
        }
    }

    /**
     * [功能描述]：删除文档框
     * @param isSwitchDoc：是否切换文档
     */
    private void removeDoc(boolean isSwitchDoc) {
        // The mask is restored in every case, whether or not a document is shown.
        if (mVideoConferenceFragment != null) {
            mVideoConferenceFragment.restoreMaskLayout();
        }
        // With a document shown and the activity not finishing: exit the fragment (passing
        // isSwitchDoc), remove it, hide the top frame, stop the floating window and return to the
        // video view. With nothing shown and isSwitchDoc false, the sync session ends instead:
        // closeSyncDoc for the caller, exitSyncDoc for a follower.
        if (displayFragment != null && !isFinishing()) {
            displayFragment.doExit(isSwitchDoc);
            getSupportFragmentManager().beginTransaction().remove(displayFragment).commitAllowingStateLoss();
            displayFragment = null;
            topContainView.setVisibility(View.GONE);

            JusTalkManager.instance.stopFloatWindow(this);

            showConference();
            // A pending exit-sync dialog is dismissed, since no document is left to leave.
            if (mExitDocDialog != null) {
                mExitDocDialog.dismiss();
            }
        } else {
            if (!isSwitchDoc) {
                if (recoverInfo.isCaller) {
                    _SyncDocManager.instance.closeSyncDoc();
                } else {
                    _SyncDocManager.instance.exitSyncDoc();
                }
            }
        }
    }

    /**
     * Looked up in initData from head_frame_layout.
     */
    private View mAnchroView;
    private TextView mTxtTitle;
    private ImageView mLeftMenu;
    private ImageView mArrowView;
    /**
     * The top frame holds the document fragment and the main frame holds the video fragment; mode
     * changes switch their visibility together.
     */
    private View topContainView;
    private View mainFrameView;

    @Override
    public void onOptionBarVisibility(int visibility) {
        // Lets the video fragment show or hide the operation bar.
        setOperationShown(visibility);
    }

    /**
     * [功能描述]：设置显示状态
     * @param visibility
     */
    private void setOperationShown(int visibility) {
        mvcOperationBar.setVisibility(visibility);

    }

    @Override
    public void onTitleChange(int title, int mode) {
        // A title id of 0 or less leaves the text unchanged, but the mode is stored whenever
        // recoverInfo is not null, so recoverInfo.mode follows the video fragment's layout.
        if (title > 0) {
            if (mTxtTitle != null) {
                mTxtTitle.setText(title);
            }
        }

        if (recoverInfo != null) {
            recoverInfo.mode = mode;
        }
    }

    @Override
    public void setVideoFragment(VideoConferenceBaseFragment fragment) {
        // Replaces the reference that every later fragment call here uses, including progress
        // updates and layout loads.
        mVideoConferenceFragment = fragment;
    }

    @Override
    public void initVideoConferenceOperationBar(boolean handsfree, boolean mute, boolean cameraOnState,
                                                boolean cameraposition) {
        // Seeds the bar with the fragment's current states; false is passed as the second argument
        // of the first three init calls.
        mvcOperationBar.initHandfreeView(handsfree, false);
        mvcOperationBar.initMuteView(mute, false);
        mvcOperationBar.initCammerStateView(cameraOnState, false);
        mvcOperationBar.initCameraPositionView(cameraposition);
    }

    public VideoConferenceBaseFragment getVideoConferenceFragment() {
        return mVideoConferenceFragment;
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so String arguments resolve here and
     * write the header TextView rather than the window title.
     */
    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    /**
     * [功能描述]：退出文档协同连接状态
     */
    public boolean exitDocConnect() {
        // Returns true only when no sync link exists. With a link, it brings the document forward,
        // asks for confirmation and returns false, so the caller stops. Confirming ends the sync
        // through removeDoc(false), and leaving the conference then takes another request.
        boolean canExit = true;
        if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
            dissAnimationLayout();
            showDoc();
            mExitDocDialog = new MaterialDialog.Builder(this)
                    .title(R.string.conf_common_notify)
                    .content(getString(R.string.conf_confirm_exit_syndoc))
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            mExitDocDialog = null;
                            removeDoc(false);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mExitDocDialog = null;
                        }
                    }
                    ).positiveColorRes(R.color.color13)
                    .show();
            canExit = false;
        }
        return canExit;
    }

    public void exitConference() {
        // Two-choice dialog. Back-to-mini, with float permission, keeps media running in the
        // floating window; without permission only a message appears. Confirm finishes with
        // bExitConf true, which leaves the conference.
        dissAnimationLayout();
        RemindUtils.instance.showMaterialDialog(this, R.string.conf_common_notify,
                R.string.conf_confirm_exit_conference, R.string.conf_back_to_mini, new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {

                        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(getApplication());
                        if (result == FloatWinPermissionUtils.Result.OK) {
                            // Cleared before finish, so finish skips leaving the conference and
                            // onDestroy skips its floating-window branch. The window is then
                            // started here with the current recoverInfo.
                            bExitConf = false;
                            finish();
                            JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, true);
                            //收集返回浮窗数据
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_back_temp", null);
                        } else {
                            RemindUtils.instance.showMessage(MainConferenceActivity.this,
                                    R.string.conf_permission_miss_float_windows);
                        }

                    }
                }, R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    public void onShowLeftMenu(View v) {
        // Document sync is handled first; the exit dialog appears only when no link is active.
        if (!exitDocConnect()) {
            return;
        }
        exitConference();
    }

    private void showConference() {
        // Only shows the video frame and reloads its fragment; the top frame is left as the caller
        // set it.
        mainFrameView.setVisibility(View.VISIBLE);
        if (mVideoConferenceFragment != null) {
            mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
        }
    }


    private void showEffectDialog() {
        // The dialog is built once, with the command presenter from onResume, and reused.
        if (mDialog == null) {
            mDialog = new VisualEffectsDialog(this, mConfCmdPresenter);
        }

        mDialog.show();
    }

    /**
     * [功能描述]：消失弹出框
     */
    public void dissAnimationLayout() {
        if (mAnimaLayout != null) {
            mAnimaLayout.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the animation layout first. Its result is not used, so normal
        // dispatch always continues.
        if (mAnimaLayout != null) {
            mAnimaLayout.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * [功能描述]：弹出模式选择列表
     * @param v
     */
    public void onShowMidMenu(View v) {
        // Mode popup. The arrow rotates to 180 while it is open and returns to 0 on item click or
        // dismiss.
        ConfPopupMenuPopup confPopupMenuPopup = new ConfPopupMenuPopup.Builder
                (this, v)
                .fromMenu(R.menu.conf_menu_model)
                .triggerOnAnchorClick(false)
                .setOnClick(new ConfPopupClickCallbackInterface() {

                    @Override
                    public void call(View v, int id) {

                        resetDefaultView();
                        mArrowView.setRotation(0);
                        // Both video layouts hide the document, show the video frame and ask the
                        // fragment to load a layout by mode number: 42 for foursplitScreen and 41
                        // for keynoteSpeakerModel.
                        if (id == R.id.foursplitScreen) {
                            hideDoc();
                            mainFrameView.setVisibility(View.VISIBLE);
                            if (mVideoConferenceFragment != null) {
                                mVideoConferenceFragment.callloadFragment(42,
                                        getSupportFragmentManager());
                            }
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "四分屏");
                        } else if (id == R.id.keynoteSpeakerModel) {
                            hideDoc();
                            mainFrameView.setVisibility(View.VISIBLE);
                            if (mVideoConferenceFragment != null) {
                                mVideoConferenceFragment.callloadFragment(41,
                                        getSupportFragmentManager());
                            }
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "主讲模式");
                        } else if (id == R.id.docModel) {
                            AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                    "vcc_conf_mode", "文档模式");
                            // With no sync link, docModel opens document selection. With a link
                            // and a known path outside document mode, the hidden document is
                            // shown. Otherwise only the caller is sent to pick a file, and a
                            // follower gets no action.
                            if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() == null) {
                                DocumentCollaborationBus.call(MainConferenceActivity.this);
                                return;
                            }

                            if (recoverInfo == null) {
                                Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file,
                                        Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (recoverInfo.mFilePath != null && !recoverInfo.isDocMode()) {
                                showDoc();
                            } else {
                                if (recoverInfo.isCaller) {
                                    DocumentCollaborationBus.call(MainConferenceActivity.this);
                                }
                            }
                        }
                    }

                }).setOnDismissCallback(new ConfPopupMenuPopup.OnDismissCallback() {
                    @Override
                    public void call() {
                        mArrowView.setRotation(0.0f);
                    }
                })
                .setPopupAnimation(new ConfPopupFadeInAnimation())
                .setXOffset(-DensityUtils.dp2px(this, 20f))
                .build();
        confPopupMenuPopup.show();
        mArrowView.setRotation(180f);
    }

    private void onShowRightMenu(View v) {
        ((DraggableFloatingButton) findViewById(R.id.float_button)).resetPosition();
        ConfPopupMenuPopup.Builder builder = new ConfPopupMenuPopup.Builder
                (this, v);
        // A follower in an active sync gets the nodoc menu variant; everyone else gets the default
        // menu.
        int menuRes = R.menu.conf_action_menu_deafult;
        if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null && !recoverInfo.isCaller) {
            menuRes = R.menu.conf_action_menu_deafult_nodoc;
        }
        ConfPopupMenuPopup confPopupMenuPopup =
                builder.fromMenu(menuRes)
                        .triggerOnAnchorClick(false)
                        .setOnClick(new ConfPopupClickCallbackInterface() {

                            @Override
                            public void call(View v, int id) {
                                resetDefaultView();

                                // A follower during an active sync is refused with a toast, and
                                // anyone is refused without float permission; otherwise document
                                // collaboration is opened.
                                if (id == R.id.file) {
                                    // 显示文件
                                    if (recoverInfo == null || !recoverInfo.isCaller) {
                                        if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
                                            Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file,
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                    }


                                    FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.
                                            check(MainConferenceActivity.this);
                                    if (result != FloatWinPermissionUtils.Result.OK) {
                                        RemindUtils.instance.showMessage(MainConferenceActivity.this,
                                                R.string.conf_permission_miss_float_windows);
                                        return;
                                    }
                                    AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                            "vcc_conf_more", "文档列表");
                                    DocumentCollaborationBus.call(MainConferenceActivity.this);

                                } else if (id == R.id.member) {
                                    AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                            "vcc_conf_more", "成员列表");
                                    Intent intent = new Intent(MainConferenceActivity.this,
                                            GroupMembersActivity.class);
                                    // The member list receives the conference id under the key
                                    // cid.
                                    intent.putExtra("cid",
                                            conference.getConference_id());
                                    startActivity(intent);
                                } else if (id == R.id.effect) {
                                    AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                            "vcc_conf_more", "互动");
                                    // The effect dialog opens only when the command presenter
                                    // allows the action.
                                    if (mConfCmdPresenter.canDoAction(true)) {
                                        showEffectDialog();
                                    }
                                } else if (id == R.id.vote) {
                                    AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                                            "vcc_conf_more", "投票");
                                    ConfVotePageActivity.startThisActivity(MainConferenceActivity.this);
                                }
                                // resetDefaultView runs both before and after the item is handled;
                                // it only dismisses the bar and restores the mask.
                                resetDefaultView();
                            }

                        }).setOnDismissCallback(null)
                        .setPopupAnimation(new ConfPopupFadeInAnimation())
                        .build();
        confPopupMenuPopup.show();
    }

    /**
     * [功能描述]：点击其他区域隐藏所有弹出框
     */
    public void resetDefaultView() {
        // Null checks allow calls before initComponent or fragment creation, for example a back
        // press after onCreate returned early.
        if (mvcOperationBar != null) {
            mvcOperationBar.dismiss();
        }
        if (mVideoConferenceFragment != null) {
            mVideoConferenceFragment.restoreMaskLayout();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: btn_left opens the exit flow, ll_switch_mode the mode popup, and
        // btn_right the action menu.
        if (v.getId() == R.id.btn_left) {
            onShowLeftMenu(v);

        } else if (v.getId() == R.id.ll_switch_mode) {
            onShowMidMenu(v);

        } else if (v.getId() == R.id.btn_right) {
            onShowRightMenu(v);
        }
    }

    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {
        @Override
        public void onSendInvite(String uid) {

        }

        @Override
        public void onRcvInvite(String uid) {

        }

        @Override
        public void onResult(String uid, int code, String msg) {
            DebugUtils.logd(TAG, "onResult code=" + code);
            // Result code 99 becomes a PhoneNumber holding only the uid. It is sent to mHandler as
            // message 6, so the reminder dialog is handled on the main thread; other codes are
            // only logged.
            if (99 == code) {
                PhoneNumber model = new PhoneNumber();

                model.uid = uid;
                Message message = mHandler.obtainMessage();
                message.what = 6;
                message.obj = model;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * 外部处理的handle
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 3 finishes with bExitConf as it stands. Message 5 clears bExitConf, starts
            // the floating window with recoverInfo and then finishes, the same back-to-mini effect
            // as exitConference. Message 6 queues a non-responding invitee and shows the reminder
            // dialog.
            super.handleMessage(msg);
            switch (msg.what) {
                //结束会议
                case 3: {
                    DebugUtils.logd(TAG, "CreateExitConferenceDialog");
                    finish();
                }
                break;
                case 5:
                    //回到99U
                    DebugUtils.logd(TAG, "CreateExitConferenceDialog:CONF_BACK_TO_99U");

                    bExitConf = false;
                    JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this,
                            recoverInfo, true);
                    AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this,
                            "vcc_conf_back_temp", null);
                    finish();
                    break;
                case 6:

                    // mRemindPresenter is created in onCreate only after the conference checks
                    // pass.
                    mRemindPresenter.addNOResponse((PhoneNumber) msg.obj);
                    mRemindPresenter.showDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
