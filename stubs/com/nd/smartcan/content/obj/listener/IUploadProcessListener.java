// Stand-in for the SmartCan content service's IUploadProcessListener (outside code): progress and
// result of a CSClient upload task.
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

public interface IUploadProcessListener {
    void onNotifyProgress(String taskId, long current, long total, float percent);

    void onNotifySuccess(String taskId, Dentry dentry);

    void onNotifyFail(String taskId, Exception e);
}
