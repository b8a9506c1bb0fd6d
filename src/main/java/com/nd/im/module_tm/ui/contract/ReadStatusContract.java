/*
 * The presenter marks one FileTask read and can be released; View2 receives each read result,
 * completion or failure.
 */
package com.nd.im.module_tm.ui.contract;

import com.nd.im.module_tm.sdk.attachment.FileTask;

public interface ReadStatusContract {
    void markRead(FileTask file);

    void release();

    interface View2 {
        void onRead(FileTask file);

        void onComplete();

        void onFailed();
    }
}
