/*
 * Builds the tile view for a multimedia attachment, chosen by its type, and wires the action
 * listener into it. Callers then pass data in through the AttachView interface's setData. The
 * nested config and listener types carry edit mode and the delete and click callbacks between host
 * and tile.
 */
package com.nd.sdp.transaction.ui.widget.attachView;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;

public class AttachViewFactory {

    public AttachViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static View createAttachView(Context context, MultiMediaAttachInfo attachInfo, onAttachActionListener onAttachDeleteListener) {
        View attachView = null;

        // attachInfo must not be null, since its type is read here before anything else.
        int type = attachInfo.attachType;

        // 0 = image, 1 = audio, 2 = video
        switch (type) {
            case MultiMediaAttachInfo.TYPE_IMAGE:
                attachView = new AttachImageView(context);
                break;
            case MultiMediaAttachInfo.TYPE_AUDIO:
                attachView = new AttachAudioView(context);
                break;
            case MultiMediaAttachInfo.TYPE_VIDEO:
                attachView = new AttachVideoView(context);
                break;
        }

        // An unknown type leaves attachView null; instanceof is false for null, so the method then
        // returns null without setting a listener.
        if (attachView instanceof AttachView) {
            ((AttachView) attachView).setAttachActionListener(onAttachDeleteListener);
        }

        // setData is not called here; the caller must call it on the returned view before the tile
        // shows any content.
        return attachView;
    }

    public static class AttachViewConfig {
        public boolean isEditMode;

        public AttachViewConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface AttachView {
        /**
         * 设置扩展附件数据
         */
        void setData(MultiMediaAttachInfo attachInfo, AttachViewConfig attachViewConfig);

        void setAttachActionListener(onAttachActionListener onAttachDeleteListener);

        void onAttachItemClick();
    }

    public interface onAttachActionListener {
        void onAttachDelete(MultiMediaAttachInfo attachInfo);

        /**
         * Return true to handle the click yourself; false lets the tile run its own
         * onAttachItemClick().
         */
        boolean onAttachItemClick(View view, MultiMediaAttachInfo attachInfo);
    }

}
