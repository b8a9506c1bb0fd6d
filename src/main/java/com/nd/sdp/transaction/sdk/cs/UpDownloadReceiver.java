/*
 * Handles broadcasts that carry a TransferBean under the shared extra key and branches on the
 * bean's status. Paused or failed downloads form one case. Finished uploads whose task-id suffix
 * counts as audio form another. Every other status falls through to the default break.
 */
package com.nd.sdp.transaction.sdk.cs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.transaction.sdk.cs.bean.TransferBean;
import com.nd.sdp.transaction.sdk.cs.util.FileUtil;

public class UpDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "UpDownloadReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            TransferBean transferBean = intent.getParcelableExtra("key_serializable_transferbean");
            Log.d(TAG, "onReceive: " + transferBean.toString());
            switch (transferBean.getStatus()) {
                case TransferBean.STATUS.AUTO_PAUSE:
                case TransferBean.STATUS.MANUAL_PAUSE:
                case TransferBean.STATUS.FAIL:
                    if (!transferBean.isUpload()) {

                    }
                    break;
                case TransferBean.STATUS.FINISH:
                    if (transferBean.isUpload()) {
                        String suffixName = FileUtil.getFileSuffix(transferBean.getTaskId());
                        // The task id carries the local file suffix that UpDownloadHelper
                        // appended, so this checks that suffix against AUDIO_SUFFIXNAME with
                        // contains.
                        if (UpDownloadHelper.AUDIO_SUFFIXNAME.contains(suffixName)) {

                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
