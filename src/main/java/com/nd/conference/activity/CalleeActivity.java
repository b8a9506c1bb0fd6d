/*
 * Shows an incoming conference-call screen that rings, vibrates and animates until the callee
 * accepts, refuses, or 60 seconds pass. Call parameters come from the launch Intent or, after
 * recreation, from the saved Bundle. Both paths check them, build the view, start the ring and arm
 * a one-shot timeout. Every exit runs through clearCallee, which cancels the timer, releases the
 * tone and finishes. Accepting either joins the conference directly or, if one is already running,
 * leaves it first and joins from the leave callback; refusing, a second invitation while busy, and
 * denied permissions each send a result code through the conference link.
 */
package com.nd.conference.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.sdk.comm.ICnfInviteRepliedListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.video.VideoCompHelp;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class CalleeActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "CalleeActivity";
    /**
     * Seconds the callee has to answer; it is multiplied by 1000 for the Timer delay and compared
     * against elapsed milliseconds on restore.
     */
    public static final int TIME_OUT_SECONDS = 60;

    private TextView mConfNameTextView;
    private ImageView mConfImageView;
    private ImageView mHeadImageView;
    private TextView mConfMsgTextView;
    // 呼叫者 用户id
    private String mFromId;
    private String mSessionId;
    private String mConfId;
    private String mConfName;
    /**
     * The pending timeout; it is replaced on each start, so only one can be scheduled at a time.
     */
    private TimerTask mTimerTask;
    // 铃声管理
    private AudioManager mAudioManager;
    // 背景光环动画
    private AnimationSet mLogoAnima;
    private AnimationSet mOval1Animation;
    private AnimationSet mOval2Animation;
    private AnimationSet mOval3Animation;

    /**
     * These keys name the Intent extras and are also the Bundle keys in onSaveInstanceState, so
     * both start paths read the same names.
     */
    public static final String FROM_ID = "fromid";
    public static final String SESSION_ID = "sessionid";
    public static final String CONFENCE_NAME = "cofName";
    public static final String CONFENCE_ID = "cnid";
    /**
     * Wall-clock milliseconds when ringing began; it is saved across recreation so the timeout
     * covers the whole call rather than restarting for each instance.
     */
    private long startTime;
    private ImageView mOval1View;
    private ImageView mOval2View;
    private ImageView mOval3View;
    private ImageButton mAcceptButton;
    private ConferenceAllInfo conference = null;
    /**
     * 被叫页面
     */
    public static void startCalleeActivity(Context context, String fuser, String cname, int cid, String sessionId) {
        // cid is stored as an int extra and read back through String.valueOf, so a missing id
        // becomes "0", which onCreate rejects. FLAG_ACTIVITY_NEW_TASK is required because the
        // context may not be an Activity.
        Intent intent = new Intent(context, CalleeActivity.class);
        intent.putExtra(FROM_ID, fuser);
        intent.putExtra(CONFENCE_NAME, cname);
        intent.putExtra(CONFENCE_ID, cid);
        intent.putExtra(SESSION_ID, sessionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // Keeps the screen on while the call is ringing; it is set here, before the layout loads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            DebugUtils.logd(TAG, "savedInstanceState not null");
            //销毁activity 后回到初始页面
            if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                finish();
                return;
            }

            mFromId = savedInstanceState.getString(FROM_ID);
            mSessionId = savedInstanceState.getString(SESSION_ID);
            mConfName = savedInstanceState.getString(CONFENCE_NAME);
            mConfId = savedInstanceState.getString(CONFENCE_ID);
            startTime = savedInstanceState.getLong("startTime");
            // Example: if ringing began 20 s ago, passTime is 20000, which is under 60000, so the
            // timer is rescheduled for the remaining 40000 ms.
            long passTime = System.currentTimeMillis() - startTime;
            if (passTime > TIME_OUT_SECONDS * 1000) {
                clearCallee();
                return;
            } else if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                this.finish();
                DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                return;
            }
            initView();
            mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            // 恢复时只等待剩余的超时时间
            startTimeOutTask(TIME_OUT_SECONDS * 1000 - passTime);
            ring(false);

        } else {
            DebugUtils.logd(TAG, "savedInstanceState is null");
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                DebugUtils.loges(TAG, "intent == null");
                RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                return;
            }

            mFromId = intent.getStringExtra(FROM_ID);
            mSessionId = intent.getStringExtra(SESSION_ID);
            mConfName = intent.getStringExtra(CONFENCE_NAME);
            // A missing CONFENCE_ID defaults to 0 and becomes the string "0", which is rejected
            // just below.
            mConfId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
            DebugUtils.logd(TAG, "参数:" + mFromId + "  " + mSessionId + "  " + mConfName + "  " + mConfId);
            if (mFromId == null || mSessionId == null || "0".equals(mConfId)) {
                this.finish();
                DebugUtils.loges(TAG, "mFromId == null || mSessionId == null || \"0\".equals(mConfId)");
                RemindUtils.instance.showMessage(this, R.string.conf_callee_parm_error);
                return;
            }
            initView();
            mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            ring(false);
            // startTime is recorded here so that onSaveInstanceState can pass it on and a restored
            // instance can work out the remaining wait.
            startTime = System.currentTimeMillis();
            startTimeOutTask(TIME_OUT_SECONDS * 1000);
        }
        //设置应答时的监听
        _SyncDocManager.instance.getConferenceLink().setCnfInviteRepliedListener(new ICnfInviteRepliedListener() {
            @Override
            public void onReplied(int type) {
                // 结束被叫用户的被叫页面
                DebugUtils.logd(TAG, "onReplied");
                clearCallee();
            }

        });
        // Both branches ran initView before reaching this point; every early return skips it, so
        // the animated views always exist here.
        startAnimation();
        // The result arrives in onPermissionsResult, where a denial refuses the call.
        checkPermissionsWithGranted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ring and vibration whenever the screen leaves the foreground; the timeout
        // keeps running.
        VoipToneUtils.instance.release();
    }

    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    public void initComponent() {

    }

    @Override
    public String getThisActivityName() {
        return "会议被叫页面";
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fromId = intent.getStringExtra(FROM_ID);
        String sessionId = intent.getStringExtra(SESSION_ID);
        String confName = intent.getStringExtra(CONFENCE_NAME);
        String confId = String.valueOf(intent.getIntExtra(CONFENCE_ID, 0));
        // A repeat invitation for the same conference is ignored. A different id gets result code
        // 3 with the busy message, addressed with the new intent's from and session ids, while the
        // current call stays on screen.
        if (!mConfId.equals(confId)) {
            // 被叫用户 正忙
            _SyncDocManager.instance.getConferenceLink().doInviteResult(fromId, sessionId, 3, getString(R.string.conf_callee_user_busy), confId);
        }
    }

    private void initView() {
        setContentView(R.layout.conf_activity_callee);
        mConfImageView = (ImageView) findViewById(R.id.conf_logo_view);
        mConfNameTextView = (TextView) findViewById(R.id.conf_name_view);
        mConfMsgTextView = (TextView) findViewById(R.id.conf_from_view);
        mOval1View = (ImageView) findViewById(R.id.oval1_view);
        mOval2View = (ImageView) findViewById(R.id.oval2_view);
        mOval3View = (ImageView) findViewById(R.id.oval3_view);
        mAcceptButton = (ImageButton) findViewById(R.id.call_menu_audio);
        findViewById(R.id.call_menu_audio).setOnClickListener(this);
        findViewById(R.id.refuse_button).setOnClickListener(this);
        mConfNameTextView.setText(mConfName == null ? "" : mConfName);
        // Shows the raw caller id until the name lookup below emits a display name.
        mConfMsgTextView.setText(String.format(getResources().getString(R.string.conf_callee_title), mFromId));
        // 使用用户名称显示
        NameCache.instance.getUserNameObservable(mFromId).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugUtils.loges(TAG, (null != e) ? e.getMessage() : "");
            }

            @Override
            public void onNext(String cn) {
                if (null != mConfMsgTextView) {
                    mConfMsgTextView.setText(String.format(getResources().getString(R.string.conf_callee_title), cn));
                }
            }
        });
    }

    /**
     * 铃声
     */
    private void ring(boolean bVibrideOnly) {
        // true vibrates only; every call in this class passes false, so both tone and vibration
        // start.
        if (bVibrideOnly) {
            VoipToneUtils.instance.startVibrate(this.getApplication(), 0);
        } else {
            VoipToneUtils.instance.playSpring(this.getApplication(), null);
            VoipToneUtils.instance.startVibrate(this.getApplication(), 0);
        }
    }

    // timeout
    public void startTimeOutTask(long delayTimer) {
        // Cancels an earlier task first so that a restart never leaves two timeouts pending.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // A new Timer is created for each call. TimeOutTask runs on that timer's own thread, not
        // on the UI thread.
        Timer timer = new Timer();
        mTimerTask = new TimeOutTask();
        timer.schedule(mTimerTask, delayTimer);
    }

    public void stopTimeOutTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The shared exit path for timeout, any invite reply, refusal and expiry on restore. Repeated
     * calls are harmless because stopTimeOutTask skips a null task.
     */
    public void clearCallee() {
        stopTimeOutTask();
        VoipToneUtils.instance.release();
        finish();
    }

    @Override
    public void onPermissionsResult(boolean grantedFlag) {
        // A denial goes through onRefuseClick(null), which sends code 1 to the caller and closes
        // the screen.
        if (!grantedFlag)
            onRefuseClick(null);
    }

    private void startAnimation() {
        //logo图片闪烁动画
        mLogoAnima = new AnimationSet(true);
        // The logo fades from full opacity to 0.2 over 2500 ms and back again, because of REVERSE,
        // for as long as the call rings.
        AlphaAnimation alpha = new AlphaAnimation(1, 0.2f);
        alpha.setRepeatCount(Animation.INFINITE);
        mLogoAnima.addAnimation(alpha);
        mLogoAnima.setDuration(2500);
        mLogoAnima.setRepeatCount(Animation.INFINITE);
        mLogoAnima.setRepeatMode(Animation.REVERSE);

        //光环扩散动画
        mOval1Animation = new AnimationSet(true);
        alpha = new AlphaAnimation(0.5f, 0.0f);
        alpha.setRepeatCount(Animation.INFINITE);
        // Each ring doubles in size around its centre while fading from 0.5 to 0 over 2400 ms,
        // then restarts.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 2f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        mOval1Animation.addAnimation(alpha);
        mOval1Animation.addAnimation(scale);
        mOval1Animation.setDuration(2400);
        mOval1Animation.setRepeatCount(Animation.INFINITE);
        mOval1Animation.setRepeatMode(Animation.RESTART);

        mOval2Animation = new AnimationSet(true);
        alpha = new AlphaAnimation(0.5f, 0.0f);
        alpha.setRepeatCount(Animation.INFINITE);
        scale = new ScaleAnimation(1.0f, 2f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        mOval2Animation.addAnimation(alpha);
        mOval2Animation.addAnimation(scale);
        mOval2Animation.setDuration(2400);
        mOval2Animation.setRepeatCount(Animation.INFINITE);
        mOval2Animation.setRepeatMode(Animation.RESTART);
        // 800 ms is a third of the 2400 ms cycle, and ring 3 waits 1600 ms, so the three rings
        // start evenly spaced.
        mOval2Animation.setStartOffset(800L);

        mOval3Animation = new AnimationSet(true);
        alpha = new AlphaAnimation(0.5f, 0.0f);
        alpha.setRepeatCount(Animation.INFINITE);
        scale = new ScaleAnimation(1.0f, 2f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        mOval3Animation.addAnimation(alpha);
        mOval3Animation.addAnimation(scale);
        mOval3Animation.setDuration(2400);
        mOval3Animation.setRepeatCount(Animation.INFINITE);
        mOval3Animation.setRepeatMode(Animation.RESTART);
        mOval3Animation.setStartOffset(1600L);

        mConfImageView.startAnimation(mLogoAnima);
        mOval1View.startAnimation(mOval1Animation);
        mOval2View.startAnimation(mOval2Animation);
        mOval3View.startAnimation(mOval3Animation);
    }

    private void stopAnimation() {
        // Null checks are needed because onDestroy calls this even when onCreate returned before
        // startAnimation ran.
        if (null != mLogoAnima) {
            mLogoAnima.cancel();
        }

        if (null != mOval1Animation) {
            mOval1Animation.cancel();
        }

        if (null != mOval2Animation) {
            mOval2Animation.cancel();
        }

        if (null != mOval3Animation) {
            mOval3Animation.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed, so the screen can only be left by accepting, refusing, timing out or
        // an invite reply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout so that clearCallee is not called on a destroyed activity.
        stopTimeOutTask();
        stopAnimation();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // mConfId is saved as a string, matching the getString used on restore.
        outState.putString(FROM_ID, mFromId);
        outState.putString(SESSION_ID, mSessionId);
        outState.putString(CONFENCE_NAME, mConfName);
        outState.putString(CONFENCE_ID, mConfId);
        outState.putLong("startTime", startTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.call_menu_audio) {
            onAcceptClick();
        } else if (vid == R.id.refuse_button) {
            onRefuseClick(null);
        }
    }

    private void onAcceptClick() {
        // Disabled to block a second accept while joining is pending; only the onLeaveConfEvent
        // join callbacks enable it again.
        mAcceptButton.setEnabled(false);
        // The ring and the timeout stop before joining, so the invitation cannot expire mid-join.
        VoipToneUtils.instance.release();
        stopTimeOutTask();
        DebugUtils.logd(TAG, "accept");
        // If a conference is already active, the listener is registered before leaving it, so that
        // onLeaveConfEvent can start the join to mConfId.
        if (VideoCompHelp.isConferenceInit() && VideoCompHelp.getMultimediaManager().getmConfManager().isInConference()) {
            VideoCompHelp.getMultimediaManager().getmConfManager().addConfListener(iConfEvent);
            // In float mode, the server is first asked to record the exit and the local manager is
            // uninitialised; the small window closes only on an OK response.
            if (JusTalkManager.instance.isFloatMode()) {
                Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
                if (conference != null) {
					/* 向服务器发起"用户退出会议"的请求	*/
                    _SyncDocManager.instance.getConferenceManager().outConference(conference.getConference_id(), new ConfHttpListener() {
                        @Override
                        public void onResponse(ConfHttpResponse response) {
                            if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                                String confId = (String) response.getResp();
                                VideoCompHelp.cancelPopLittleWin(getApplicationContext());
                            }
                        }
                    });
                }
                VideoCompHelp.getMultimediaManager().getmConfManager().uninit();
            }
            // Joining continues in iConfEvent.onLeaveConfEvent once the exit completes.
            VideoCompHelp.exitConference(this);
        } else {
            // With no active conference, the join starts directly: on completion code 0 is sent
            // and the screen finishes, and a cancel finishes without sending any reply.
            VideoCompHelp.goJoinConference(this, mConfId, new PrepareJoinConferenceActivity.OnJoinListener() {
                @Override
                public void onComplete() {
                    _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId, 0, "", mConfId);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    /**
     * Only onLeaveConfEvent acts; the other callbacks are left empty.
     */
    IConfEvent iConfEvent = new IConfEvent() {
        @Override
        public void onPartpJoinedEvent(ParticipantModel person) {
        }

        @Override
        public void onPartpLeaveEvent(ParticipantModel person) {
        }

        @Override
        public void onLeaveConfEvent(String confId) {
            // Removes itself first so that a later leave event cannot start a second join.
            VideoCompHelp.getMultimediaManager().getmConfManager().removeConfListener(iConfEvent);
            if (mConfImageView != null) {
                // Posted through the logo view so the join runs on the UI thread.
                mConfImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoCompHelp.goJoinConference(CalleeActivity.this, mConfId, new PrepareJoinConferenceActivity.OnJoinListener() {
                            @Override
                            public void onComplete() {
                                _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId, 0, "", mConfId);
                                mAcceptButton.setEnabled(true);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                mAcceptButton.setEnabled(true);
                                finish();
                            }
                        });
                    }
                });
            }

        }

        @Override
        public void onConfModeChangedEvent(int mode) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel person) {

        }

        @Override
        public void onPartpInviteEvent(int retcode) {
        }

        @Override
        public void onPartpMuteVideoEvent(ParticipantModel participant, boolean mute) {

        }

        @Override
        public void onPartpStatusChangedEvent(ParticipantModel person) {

        }
    };

    /**
     * Public and takes a View so the permission handler can call it with null. It sends code 1 to
     * the caller, then closes through clearCallee.
     */
    public void onRefuseClick(View view) {
        _SyncDocManager.instance.getConferenceLink().doInviteResult(mFromId, mSessionId, 1, "", mConfId);
        clearCallee();
    }

    /**
     * Fires once after the scheduled delay and closes the screen without sending any reply to the
     * caller.
     */
    private class TimeOutTask extends TimerTask {
        @Override
        public void run() {
            clearCallee();
        }

    }
}
