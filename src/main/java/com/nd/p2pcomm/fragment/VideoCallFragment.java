/*
 * Caller-side video call screen: creating its view starts the outgoing call through the shared
 * presenter, and its close button ends the call. It adds close and mini-window buttons to the base
 * widgets and disables the close button once the call is disconnected or unanswered. Mute and
 * hands-free clicks fall through to the base handler.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class VideoCallFragment extends P2PCommBaseFragment {
    private ImageView mCloseImageView;
    private TextView mExtrTextView;
    private ImageView mFloatView;

    public VideoCallFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from XML are not applied against the
        // container.
        View mLayoutView = inflater.inflate(R.layout.p2pcomm_fragment_video_call, null);

        initComponent(mLayoutView);
        // The call starts as soon as the view is built, so the presenter must already be set by
        // newInstance or onAttach.
        mP2PCommPresenter.call(act,2);


        return mLayoutView;
    }

    /**
     * Both buttons route clicks to this fragment's onClick.
     */
    private void initComponent(View view){

        mCloseImageView= (ImageView) view.findViewById(R.id.close_ImageView);
        mCloseImageView.setOnClickListener(this);

        mExtrTextView = (TextView) view.findViewById(R.id.tv_extr);

        mFloatView = (ImageView) view.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);

    }

    /**
     * Enables the close button again on each resume, even after doLock disabled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCloseImageView.setEnabled(true);
    }


    @Override
    public void callStatusAccept() {
        mCloseImageView.setEnabled(true);
        super.callStatusAccept();
    }

    /**
     * The base call dims the shared controls first; then the status text is shown and closing is
     * disabled.
     */
    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        mExtrTextView.setText(getString(R.string.p2pcomm_status_disc));
        doLock();
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        doLock();
    }

    /**
     * Unlike the base locking, this uses setEnabled, so the view ignores clicks while keeping its
     * listener.
     */
    private void doLock() {
        mCloseImageView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_ImageView:
                // Disabled before termCall so repeated taps cannot end the call twice.
                doLock();
                getmP2PCommPresenter().termCall(false);
                break;
            case R.id.float_button:
	            getmP2PCommPresenter().showMiniWindow();
	            break;
            // Mute and hands-free ids are handled by the base class.
            default:
                super.onClick(v);
            break;
        }
    }
}
