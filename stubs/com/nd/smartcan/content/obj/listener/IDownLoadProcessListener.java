// Stand-in for the SmartCan content service's IDownLoadProcessListener (outside code): progress
// and result of a CSClient download task.
package com.nd.smartcan.content.obj.listener;

import java.io.File;

public interface IDownLoadProcessListener {
    void onNotifyProgress(String taskId, long current, long total, float percent);

    void onNotifySuccess(String taskId, File file);

    void onNotifyFail(String taskId, Exception e);
}
