/*
 * Outgoing audio call screen shown while the call is ringing. Once the view exists it asks the
 * presenter to place the call from the host activity, passing 1. The hang-up button ends the call
 * with termCall(false), and the busy, no-response and disconnect callbacks put the matching status
 * text in the tip.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;

public class AudioCallFragment extends P2PCommBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_call, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (p2pCommHangup != null)
            p2pCommHangup.setOnClickListener(this);
        mP2PCommPresenter.call(act, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p2pcomm_hangup) {
            getmP2PCommPresenter().termCall(false);
        } else {
            super.onClick(v);
        }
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
        // Here the text is set before the base handling runs; in the busy and no-response cases
        // the base runs first.
        p2pCommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();

    }
}
