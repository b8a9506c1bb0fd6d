package com.nd.android.sdp.netdisk.ui.presenter;

/**
 * The transfer-list presenter under the name that the implementations in ui.filelist use (there
 * the simple name TransmitPresenter is the implementation itself).
 */
public interface TransmitPresenter2 extends TransmitPresenter {

    /**
     * Adds nothing, so any view of this type is also a TransmitPresenter.TransmitView.
     */
    interface TransmitView extends TransmitPresenter.TransmitView {
    }
}
