/*
 * Runs the pre-call network check for outgoing voice and video calls, then either starts the call
 * or closes itself. The static startThisActivity is the entry point. It refuses calls to the
 * user's own uid, sends callers through this screen and starts callees' call UI directly with a
 * ringtone. After the network check passes, an admission check decides whether to play the waiting
 * tone, start the floating window service and open P2PCommMainActivity. Every outcome ends with
 * onBackPressed, so the screen never stays open.
 */
package com.nd.p2pcomm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.support.SdpManager;
import com.nd.video.VideoCompHelp;

import rx.functions.Action1;

/**
 * 音视频通话前的网络检测页面
 */

public class P2PNetCheckActivity extends BaseFragmentActivity {

    private ConfNetworkObserverPresenter mConfNetworkObserverPresenter;
    private String number;
    private String peerDisplayName;
    private boolean isVideo;

    public P2PNetCheckActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras come from startThisActivity. isVideo defaults to false, and the isCaller
        // extra is not read here.
        number = getIntent().getStringExtra("peer");
        peerDisplayName = getIntent().getStringExtra("peerDisplayName");
        isVideo = getIntent().getBooleanExtra("isVideo", false);

        mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(this);
        mConfNetworkObserverPresenter.checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void ok() {
                // The admission result arrives through an Rx subscription. The success action
                // handles a true or false answer, and the error action handles failures.
                VideoCompHelp.admitAccessVoipPage(P2PNetCheckActivity.this.getApplication(), isVideo).subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        // The order is tone, then floating window, then the main call page, with
                        // this peer's number and display name, and marked as the caller.
                        if (aBoolean) {
                            // 播放回铃音
                            VoipToneUtils.instance.playToneWaiting(P2PNetCheckActivity.this.getApplication(), null);
                            // 启动浮动窗口
                            P2PFloatWindowService.start(P2PNetCheckActivity.this, new P2PCommPeerInfo(number, "",
                                    peerDisplayName, true, isVideo));
                            // 启动p2p 界面
                            P2PCommMainActivity.startThisActivity(P2PNetCheckActivity.this, number,
                                    peerDisplayName, isVideo, true);
                        }
                        // This runs whether admission was granted or not, so a refusal simply
                        // closes the check page.
                        P2PNetCheckActivity.this.onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A message is shown only for a non-null throwable, and the page closes in
                        // either case.
                        if (throwable != null) {
                            RemindUtils.instance.showMessage(P2PNetCheckActivity.this, throwable.getMessage());
                        }
                        P2PNetCheckActivity.this.onBackPressed();
                    }
                });
            }

            @Override
            public void cancel() {
                // Cancelling the network check closes the page without starting a call.
                P2PNetCheckActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        // No layout resource is supplied; the screen exists only to host the check and its
        // callbacks.
        return 0;
    }

    @Override
    public void initComponent() {

    }

    public static void startThisActivity(Context ctx, String number, String peerDisplayName, boolean isVideo, boolean isCaller) {
        // The user's uid is compared as a string. For example, uid 1001 with number "1001" shows
        // the no-call-self message and stops.
        if (String.valueOf(SdpManager.getUid()).equals(number)) {
            RemindUtils.instance.showMessage(ctx.getApplicationContext(), R.string.p2pcomm_no_call_self);
            return;
        }
        // Only the outgoing side goes through the network check. An incoming call plays the
        // ringtone and opens the floating window and call page at once.
        if (isCaller) {
            Intent intent = new Intent(ctx, P2PNetCheckActivity.class);
            intent.putExtra("peer", number);
            intent.putExtra("peerDisplayName", peerDisplayName);
            intent.putExtra("isVideo", isVideo);
            intent.putExtra("isCaller", isCaller);

            // Starting an activity from a non-Activity context, such as a service or the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } else {
            // 播放来电铃音
            VoipToneUtils.instance.playSpring(ctx, null);
            // 启动浮动窗口
            P2PFloatWindowService.start(ctx, new P2PCommPeerInfo(number, "", peerDisplayName, false, isVideo));
            // 启动端到端会话窗口
            P2PCommMainActivity.startThisActivity(ctx, number, peerDisplayName, isVideo, isCaller);
        }
    }

    @Override
    public String getThisActivityName() {
        return null;
    }
}
