/*
 * Declares a presenter contract that submits a task's text together with optional images, a video
 * and an audio clip, and returns a boolean. It can also cancel that work, and its view is told
 * about loading, toasts and a successful submit.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;

import java.util.List;

public interface IRichTextFeedbackPresenter extends BasePresenter {
    interface IView {
        void toast(int resId);

        void loading(boolean isStart);

        void submitSuccess();
    }

    boolean submit(String taskId, String content, List<ImageInfo> images, VideoInfo video, AudioInfo audio);

    void  cancel();
}
