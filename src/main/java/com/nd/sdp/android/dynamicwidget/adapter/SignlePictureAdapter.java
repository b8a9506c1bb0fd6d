/*
 * Wraps one AttachImageView together with the overlay view and image url chosen for it. The
 * setters return this so calls chain, for example addMaskView, then addUrl, then loadPicture, then
 * setMaskView. loadPicture and setMaskView read the state stored by the setters, so the setters
 * must come first in a chain.
 */
package com.nd.sdp.android.dynamicwidget.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.AttachImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

//the single attachImageView adapter,to pack the  logic
public class SignlePictureAdapter {
    private AttachImageView mView;
    /**
     * The overlay set most recently; clearMaskView detaches it from the view but keeps this
     * reference.
     */
    private View mMaskView;
    /**
     * The url used by the next loadPicture; it keeps its old value until addUrl is called again.
     */
    private String mSrcUrl;

    public SignlePictureAdapter(@NonNull AttachImageView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes only the stored overlay and returns this so a chain can continue.
     */
    public SignlePictureAdapter clearMaskView() {
        if (mView != null && mMaskView != null) {
            mView.removeView(mMaskView);
        }
        return this;
    }

    public SignlePictureAdapter addMaskView(@NonNull View maskView) {
        mMaskView = maskView;
        return this;
    }

    public SignlePictureAdapter addUrl(String url) {
        mSrcUrl = url;
        return this;
    }

    public SignlePictureAdapter(@NonNull AttachImageView view, View maskView, String url) {
        mView = view;
        mMaskView = maskView;
        mSrcUrl = url;
    }

    public SignlePictureAdapter loadPicture() {
        // Hands the stored url and the slot's inner image view to ReminderWidgetUtil.
        ReminderWidgetUtil.loadPicture(mSrcUrl, mView.getIvContent());
        return this;
    }

    public SignlePictureAdapter loadPicture(DisplayImageOptions options) {
        ReminderWidgetUtil.loadPicture(mSrcUrl, mView.getIvContent(), options);
        return this;
    }

    /**
     * Adds the overlay sized to fill the slot. When the same overlay is added again, clearMaskView
     * must come first, because an Android view can have only one parent.
     */
    public SignlePictureAdapter setMaskView() {
        if (mMaskView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.addView(mMaskView, lp);
        }
        return this;
    }

    public SignlePictureAdapter setScaleType(ImageView.ScaleType st) {
        mView.getIvContent().setScaleType(st);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisible(int visible) {
        mView.setVisibility(visible);
    }

    public void addOnListener(View.OnClickListener listener) {
        // A null listener is ignored, so the earlier listener stays.
        if (mView != null && listener != null) {
            mView.setOnClickListener(listener);
        }
    }
}
