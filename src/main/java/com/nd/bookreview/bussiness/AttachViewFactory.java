/*
 * Turns an AttachInfo into the Android view for its type and wires the caller's click and delete
 * listener into that view. Binding the data is left to AttachView.setAttachInfo with an
 * AttachViewConfig, which this factory does not call.
 */
package com.nd.bookreview.bussiness;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.bookreview.view.AttachAddView;
import com.nd.bookreview.view.AttachAudioView;
import com.nd.bookreview.view.AttachImageView;

public class AttachViewFactory {

    public interface onAttachActionListener {
        /**
         *
         * @param view 被点击的view
         */
        boolean onAttachItemClick(View view, AttachInfo attach);

        void onAttachDelete(AttachInfo attach);
    }

    public interface AttachView {

        void setAttachInfo(AttachInfo attach, AttachViewConfig config);
        void setAttachActionListener(onAttachActionListener listener);
        void onAttachItemClick();
    }

    /**
     * Display options passed with each setAttachInfo call: the target size, the scale type, and
     * flags for edit mode, detail page, local file and single-item layout.
     */
    public static class AttachViewConfig {
        public int width, height;
        public ImageView.ScaleType scaleType;

        public boolean isEditMode;
        public boolean isInDetail;
        public boolean isLocal;
        public boolean isSingleItem;
    }

    public static View createAttachView(Context context, AttachInfo attachInfo, onAttachActionListener attachActionListener) {

        View targetView = null;

        // Maps TYPE_ADD (-1), TYPE_AUDIO (1) and TYPE_IMAGE (0) to their views. Any other type
        // reaches default and leaves targetView null, so the method returns null.
        switch (attachInfo.type) {
            case AttachInfo.TYPE_ADD:
                targetView = new AttachAddView(context);
                break;

            case AttachInfo.TYPE_AUDIO:
                targetView = new AttachAudioView(context);
                break;

            case AttachInfo.TYPE_IMAGE:
                targetView = new AttachImageView(context);
                break;

            default:
                break;
        }

        // The listener is set only on views that implement AttachView, and the instanceof check
        // also excludes null.
        if (targetView != null && targetView instanceof AttachView) {
            ((AttachView)targetView).setAttachActionListener(attachActionListener);
        }

        return targetView;
    }
}
