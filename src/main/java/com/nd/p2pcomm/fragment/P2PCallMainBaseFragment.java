/*
 * Shared base for the in-call screens. It wires the minimise button and the signal indicator,
 * gives empty defaults for the call-event callbacks so subclasses override only the ones they
 * need, and runs a voice device check on every resume. Network status changes drive the signal
 * view. The minimise button opens the presenter's mini window with a one-second guard against
 * repeated taps. Speaker changes reported by the device are passed on to initSpeakStatus.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.conf.utils.voice.IDeviceMonitor;
import com.nd.android.conf.utils.voice.VoiceMonitor;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.dialog.CreateConferenceDialog;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.widget.P2PSignalImageView;

public class P2PCallMainBaseFragment extends P2PCommBaseFragment implements P2PCommContract.ITelCallEventUICallback, P2PCommContract.ITelDeviceEventUICallback {

    protected ImageView p2pcommMini;
    private P2PSignalImageView p2pCommSignalView;
    private CreateConferenceDialog mConferenceDialog;
    private VoiceMonitor mVoiceMonitor;
    private String TAG = "P2PCallMainBaseFragment";

    /**
     * The monitor is created and registered once and re-checked on every resume; any device event
     * other than 1 shows a single shared low-voice warning dialog.
     */
    protected void doVoiceCheck() {
        if (mVoiceMonitor != null) {
            mVoiceMonitor.doCheck();
            return;
        }
        mVoiceMonitor = new VoiceMonitor();
        // The listener lasts as long as the monitor, and the dialog it builds is kept in
        // mConferenceDialog, so later events show the same instance instead of stacking new ones.
        mVoiceMonitor.register(getActivity(), new IDeviceMonitor.IVoiceDeviceEvent() {
            @Override
            public boolean onReceive(int event) {

                switch (event) {
                    case 1:
                        break;
                    default:

                        if (mConferenceDialog == null) {
                            mConferenceDialog = new CreateConferenceDialog(getActivity(), R.style.MyDialog);
                        }
                        // show() runs before the title, text and button are set, and the OK
                        // listener is replaced on every event that reaches this branch.
                        mConferenceDialog.show();
                        mConferenceDialog.setTitle(getResources().getString(R.string.strong_remind_voice))
                                .setContent(getResources().getString(R.string.strong_remind_low_voice))
                                .setOKButton(getResources().getString(R.string.conf_common_confirm),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mConferenceDialog.dismiss();
                                            }
                                        });
                        break;
                }
                return false;
            }
        });

        mVoiceMonitor.doCheck();
    }


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        p2pcommMini = (ImageView) view.findViewById(R.id.p2pcomm_mini);
        if (p2pcommMini != null) {
            p2pcommMini.setOnClickListener(this);
        }
        p2pCommSignalView = (P2PSignalImageView) view.findViewById(R.id.p2pcomm_signal_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the check here means each return to the screen tests the voice device again, not
        // just the first display.
        doVoiceCheck();
    }

    @Override
    public void onTelCallEvent(String callId) {

    }

    @Override
    public void onIncomingEvent(String callId) {

    }

    @Override
    public void onDidTermEvent(String callId, String pcReason) {

    }

    @Override
    public void onTermedEvent(String callId, int code, String pcReason) {

    }

    @Override
    public void onAnswerEvent(String callId) {

    }

    @Override
    public void onConnectEvent(String callId) {

    }

    @Override
    public void onPeerMuteVideoEvent(String uid, boolean mute) {

    }

    /**
     * Only the status value is used; the video flag is ignored here.
     */
    @Override public void onNetStaChanged(boolean bVideo, int iStatus) {
        if (p2pCommSignalView != null) {
            p2pCommSignalView.changeSignal(iStatus);
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first for every view, and only then is the minimise button
        // handled.
        super.onClick(v);
        if (v.getId() == R.id.p2pcomm_mini) {
            long lastClickTime = 0;
            try {
                // On the first tap there is no tag, so unboxing the null throws. The exception is
                // caught and leaves lastClickTime at 0, which lets the first tap open the window.
                lastClickTime = (Long) p2pcommMini.getTag();
            } catch (Exception e) {
            }

            // ignore repeated taps within one second
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                // Only accepted taps refresh the time. With a tag of 4500, taps at 5000 and 5400
                // are ignored, and one at 5600 opens the window because 1100 > 1000.
                p2pcommMini.setTag(System.currentTimeMillis());
                getmP2PCommPresenter().showMiniWindow();
            }
        }
    }

    @Override
    protected void setAllWidgetEnabled(boolean lock) {
        super.setAllWidgetEnabled(lock);
        // Locks or unlocks the minimise button together with the base widgets.
        setSingleWidgetEnabled(p2pcommMini, lock);
    }

    @Override public void onSpeakChangeEvent(boolean bOpen) {
        DebugUtils.logd(TAG, "onSpeakChangeEvent bOpen=" + bOpen);
        // Forwards the device's speaker state to the shared speaker UI, passing false as the
        // second flag.
        initSpeakStatus(bOpen, false);
    }
}
