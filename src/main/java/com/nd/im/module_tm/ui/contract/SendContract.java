/*
 * The presenter sends a MediaTimerMessage and can be released; View2 hears about status changes,
 * the start of the send, and errors for that message.
 */
package com.nd.im.module_tm.ui.contract;

import com.nd.im.module_tm.sdk.attachment.MediaTimerMessage;

public interface SendContract {

    void send(MediaTimerMessage message);

    void release();

    interface View2 {

        void onStatusChanged(MediaTimerMessage message);

        void onSent(MediaTimerMessage message);

        void onSendError(MediaTimerMessage message, Throwable e);
    }

}
