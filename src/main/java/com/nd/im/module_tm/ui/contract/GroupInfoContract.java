/*
 * Pairs a presenter that loads one FileTask's info and can be released with View2 callbacks for
 * each data item, the final info, an error, and the start of loading.
 */
package com.nd.im.module_tm.ui.contract;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.attachment.FileTask;

public interface GroupInfoContract {

    void loadInfo(@NonNull FileTask file);

    void release();

    interface View2 {

        void onData(TaskItem item);

        void onInfo(FileTask file);

        void onInfoError(FileTask file, Throwable e);

        void onDone();
    }
}
