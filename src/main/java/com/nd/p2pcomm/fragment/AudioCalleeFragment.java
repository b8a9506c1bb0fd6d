/*
 * Incoming audio call screen with accept and hang-up buttons. Permissions are checked when the
 * fragment is created, and a denied result ends the call through termCall(false). Accepting first
 * runs a network check and answers through the presenter only when that check reports ok; cancel
 * does nothing, so the call keeps ringing. Stopping the fragment releases VoipToneUtils.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;

public class AudioCalleeFragment extends P2PCommBaseFragment {
    protected ImageView p2pcommAccept;
    private ConfNetworkObserverPresenter confNetworkObserverPresenter;
    private String TAG = "AudioCalleeFragment";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_callee, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        p2pcommAccept = (ImageView) view.findViewById(R.id.p2pcomm_accept);
        // Reads the hang-up view from this layout again before attaching the listener.
        p2pCommHangup = (ImageView) view.findViewById(R.id.p2pcomm_hangup);
        if (p2pcommAccept != null) {
            p2pcommAccept.setOnClickListener(this);
        }
        if (p2pCommHangup != null) {
            p2pCommHangup.setOnClickListener(this);
        }
        // Created only once the view exists and cleared in onDestroy, so the accept path depends
        // on the click arriving between those two points.
        confNetworkObserverPresenter = new ConfNetworkObserverPresenter(act);
    }

    @Override
    public void onPermissionsResult(boolean result) {
        if (!result) {
            getmP2PCommPresenter().termCall(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        confNetworkObserverPresenter = null;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionsWithGranted();
    }

    @Override public void onStop() {
        super.onStop();
        VoipToneUtils.instance.release();
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped with an error log when there is no presenter, since every branch
        // below uses it.
        if (getmP2PCommPresenter() == null) {
            DebugUtils.loges(TAG, getClass().getName() + "onClick p2PCommPresenter==null");
            return;
        }

        int i = v.getId();
        if (i == R.id.p2pcomm_accept) {
            // Only the ok callback answers the call, passing the host activity.
            confNetworkObserverPresenter.checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
                @Override
                public void ok() {
                    getmP2PCommPresenter().acceptAudioCall(act);
                }

                @Override
                public void cancel() {

                }
            });

        } else if (i == R.id.p2pcomm_hangup) {
            getmP2PCommPresenter().termCall(false);
        } else {
            super.onClick(v);
        }

    }

    @Override public void callStatusAccept() {
        super.callStatusAccept();
        p2pCommTip.setText(R.string.p2pcomm_status_accept);
    }

    @Override public void callStatusBusy() {
        super.callStatusBusy();
        p2pCommTip.setText(R.string.p2pcomm_status_busy);
    }

    @Override public void callStatusNoRsp() {
        super.callStatusNoRsp();
        p2pCommTip.setText(R.string.p2pcomm_status_no_rsp);
    }

    @Override public void callStatusDisc() {
        // Sets the disconnect text before the base handling, in the same order as
        // AudioCallFragment.
        p2pCommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();
    }
}
