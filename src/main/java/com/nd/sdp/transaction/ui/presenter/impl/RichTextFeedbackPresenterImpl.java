/*
 * Reuses the rich-text flow only to upload media and hand back the result, without sending
 * feedback itself. upLoad accepts a Feedback or separate media and calls submit with an empty task
 * id and content. Once every item has a content-service id, the base class calls execPutData,
 * which passes the updated images, video and audio to the caller's listener. The constructor sets
 * no view, so the base class's null-view checks skip loading and toast updates.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

public class RichTextFeedbackPresenterImpl extends RichTextFeedbackBasePresenter {
    
    /**
     * Receives the media with their ids filled in. It is called from putData's io thread, not the
     * main thread.
     */
    public interface OnRichTextUploadListener {
        void onFinish(List imgs, VideoInfo video, AudioInfo audio);
    }

    private OnRichTextUploadListener uploadListener;

    public RichTextFeedbackPresenterImpl(Context context, OnRichTextUploadListener listener) {
        uploadListener = listener;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getSuccessRes() {
        // Zero ids are used; with no view set, the base class never shows these messages.
        return 0;
    }

    @Override
    protected int getErrorRes() {
        return 0;
    }

    @Override
    protected void execPutData(String id, String content, final List imgs, VideoInfo video, AudioInfo audio) throws ResourceException {
        // With a null listener the uploads still run, but their ids reach no one.
        if (uploadListener != null) {
            uploadListener.onFinish(imgs, video, audio);
        }
    }

    /**
     * 客户使用此方法对富文本上传
     *
     * @param feedback 富文本的数据
     * @return 是否启动富文件上传流程
     */
    public boolean upLoad(Feedback feedback) {
        // Only a feedback of type richText with non-null data is submitted; anything else returns
        // false and starts nothing.
        if (feedback != null && "richText".equals(feedback.getType())
                && feedback.getData() != null) {
            Attachment attachment = feedback.getData();
            return submit("", "", attachment.getUrls(), attachment.getVideo(), attachment.getAudio());
        }
        return false;
    }

    public boolean upLoad(List<ImageInfo> imgs, VideoInfo video, AudioInfo audio) {
        // All three null returns false. An empty image list with no video or audio still reaches
        // submit, which calls putData straight away, so the listener fires without any upload.
        if (imgs == null && video == null && audio == null) {
            return false;
        }
        return submit("", "", imgs, video, audio);
    }
}
