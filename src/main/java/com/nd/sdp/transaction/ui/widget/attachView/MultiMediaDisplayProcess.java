package com.nd.sdp.transaction.ui.widget.attachView;

import android.text.TextUtils;

import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;

import java.util.ArrayList;

public class MultiMediaDisplayProcess {

    //用于Event事件，log打包
    public static ArrayList<MultiMediaAttachInfo> generateAttachListForLog (Attachment attachment) {

        ArrayList<MultiMediaAttachInfo> attachsList = new ArrayList<>();

        // A null attachment gives an empty list rather than null, so callers can iterate without a
        // check.
        if(attachment==null)
        {
            return attachsList;
        }


        if (!TextUtils.isEmpty(attachment.getUrl()))  //兼容语音发送Attachment
        {
            // Unlike the video entries, this one has no thumbnail; only the duration and type are
            // taken from the attachment itself.
            MultiMediaAttachInfo attachInfo = new MultiMediaAttachInfo(1,"dentryId://"+attachment.getUrl(),attachment.getDuration(), attachment.getType());
            attachsList.add(attachInfo);
        }

        if (attachment.getVideo() != null)  //兼容老版本视频发送Attachment
        {
            MultiMediaAttachInfo attachInfo = new MultiMediaAttachInfo(2,
                    "dentryId://"+attachment.getVideo().getDentryId(),
                    "dentryId://"+attachment.getVideo().getThumbnailDentryId(),
                    attachment.getVideo().getDuration(), attachment.getVideo().getType());
            attachsList.add(attachInfo);
        }

        // This list is read in addition to the single video above, so an attachment carrying both
        // yields one entry per video from each source.
        if (attachment.getVideos() != null && attachment.getVideos().size() > 0) {

            for (int i = 0; i < attachment.getVideos().size(); i++) {
                MultiMediaAttachInfo attachInfo = new MultiMediaAttachInfo(2,
                        "dentryId://"+((VideoInfo) attachment.getVideos().get(i)).getDentryId(),
                        "dentryId://"+((VideoInfo) attachment.getVideos().get(i)).getThumbnailDentryId(),
                        ((VideoInfo) attachment.getVideos().get(i)).getDuration(), ((VideoInfo) attachment.getVideos().get(i)).getType());
                attachsList.add(attachInfo);
            }

        }

        // Images carry only a dentry id, with no thumbnail, duration or type.
        if (attachment.getImgs()!= null)
        {

            for (ImageInfo img : attachment.getImgs())
            {
                MultiMediaAttachInfo attachInfo = new MultiMediaAttachInfo(0,"dentryId://"+img.getDentryId());
                attachsList.add(attachInfo);
            }


        }

        // With one url, one video and two images, the list is [kind 1, kind 2, kind 0, kind 0].
        return attachsList;
    }
}
