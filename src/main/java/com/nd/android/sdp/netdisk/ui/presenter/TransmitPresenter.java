/*
 * Contract for a presenter listing TransmitDentry items, where the view receives the list, errors
 * and an integer status.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.List;

public interface TransmitPresenter {

    void loadTransmits();

    void addTransmit(TransmitDentry dentry);

    void cancelTransmit();

    interface TransmitView {

        void showTransmits(List<TransmitDentry> dentries);

        void showError(Throwable error);

        void showStatus(int status);
    }
}
