/*
 * Declares a task acceptance contract with five operations: load a task by id, check images and
 * videos of a given type, upload audio, images and videos, submit the verdict with comment,
 * rating, due time and problem media, and cancel. The view receives the loaded task or a failure,
 * a loading state with an optional message resource, toasts and a submit confirmation.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;

import java.util.List;

public interface ITaskAcceptancePresenter extends BasePresenter {
    interface IView {
        void getTaskSuccess(DailyTask task);
        void getTaskFailed();
        void loading(boolean isShow);
        void loading(boolean isShow, int resId);
        void toast(int id);
        void toast(String content);

        void submitSuccess();
    }

    void getTask(String taskId);
    void check(String taskId, String type, List<ImageInfo> images, List<VideoInfo> videos);
    void submit(String taskId, String comment, int rating, boolean isConfiguration, long dueTime, AudioInfo audio, boolean irregular, boolean isProblem, List<ImageInfo> problemImages, List<VideoInfo> problemVideos, boolean isNewFile);
    void upload(AudioInfo audioInfo, List<ImageInfo> images, List<VideoInfo> videos);
    void cancel();
}
