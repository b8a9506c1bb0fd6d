package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.ui.filelist.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter2;

/**
 * The presenter of the uploading screen: it loads the stored uploads (see
 * {@link TransmitPresenter}) for its view.
 */
public class TransmitPresenterImpl extends TransmitPresenter {

    /**
     * The view is handed to the superclass unchanged; that superclass loads the stored uploads.
     */
    public TransmitPresenterImpl(TransmitPresenter2.TransmitView view) {
        super(view);
    }
}
