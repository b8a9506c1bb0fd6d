/*
 * Shows the incoming video call screen: it inflates the callee layout and checks permissions on
 * creation, ending the call if they are refused. Hang-up ends the call through the presenter,
 * while accept first runs a network check and accepts only when it reports ok. Status callbacks
 * from the base class write a matching message into the tip text, and stopping the fragment
 * releases the ring tone.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;

public class VideoCalleeFragment extends P2PCommBaseFragment {

    private ConfNetworkObserverPresenter confNetworkObserverPresenter;

    private String TAG = "VideoCalleeFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_video_callee,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons are null-checked before wiring listeners, in case they are missing.
        if(p2pCommHangup !=null ) p2pCommHangup.setOnClickListener(this);
        if(p2pCommAccept !=null ) p2pCommAccept.setOnClickListener(this);

        confNetworkObserverPresenter =new ConfNetworkObserverPresenter(act);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionsWithGranted();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped on destroy; onClick uses it, so a click after this point would find it null.
        confNetworkObserverPresenter=null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops and releases the tone whenever the fragment stops, whether or not the call was
        // answered.
        VoipToneUtils.instance.release();
    }

    @Override
    public void onPermissionsResult(boolean result) {
        // A refused permission ends the call rather than leaving the screen ringing.
        if(!result){
            //没有权限，退出通话
            getmP2PCommPresenter().termCall(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a presenter a click is only logged and no button acts.
        if (getmP2PCommPresenter() == null) {
            DebugUtils.loges(TAG, getClass().getName() + "onClick p2PCommPresenter==null");
        } else {
            int i = v.getId();
            if (i == R.id.p2pcomm_hangup) {      //挂断
                getmP2PCommPresenter().termCall(false);
            } else if (i == R.id.p2pcomm_accept) {   //接听
                // Acceptance waits for the network check; on cancel nothing happens and the call
                // keeps ringing.
                confNetworkObserverPresenter.checkNetwork(new ConfNetworkObserverPresenter.ICheckNetWorker() {
                    @Override
                    public void ok() {
                        getmP2PCommPresenter().acceptVideoCall(act);
                    }

                    @Override
                    public void cancel() {

                    }
                });

            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void callStatusAccept() {
        super.callStatusAccept();
        p2pCommTip.setText(R.string.p2pcomm_status_accept);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
        p2pCommTip.setText(R.string.p2pcomm_status_busy);
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        p2pCommTip.setText(R.string.p2pcomm_status_no_rsp);
    }

    @Override
    public void callStatusDisc() {
        // Sets the tip before calling super, unlike the other status callbacks, which set it
        // after.
        p2pCommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();
    }
}
