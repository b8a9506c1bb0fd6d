/*
 * Shows an image document in a sync session: GIF files go to a GifImageView and other formats to a
 * SubsamplingScaleImageView, with the unused view hidden. onCreateView inflates the layout, finds
 * both views and only then calls completeCreate, which needs both view fields set. Without a link
 * parameter from _SyncDocManager it sends the exit notification and loads nothing. On the calling
 * side it first sends a page sync for page 0 with the file's dentry id.
 */
package com.nd.conference.fragment.docFragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.view.ImageSource;
import com.nd.android.sdp.common.photoviewpager.view.SubsamplingScaleImageView;
import com.nd.android.sdp.common.photoviewpager.view.decoder.SafeImageDecoder;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.filesystem.utils.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ImageFragment extends DocBaseFragment {

    private SubsamplingScaleImageView scaleImageView;
    private GifImageView mGifView;

    public ImageFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        View view = inflater.inflate(R.layout.conf_activity_photo_meeting, null);

        scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.conf_scale_image);
        mGifView = (GifImageView) view.findViewById(R.id.conf_scale_image_gif);
        completeCreate();
        return view;
    }

    /**
     * Runs once per view creation, so a recreated view resends the caller's page sync and reloads
     * the image.
     */
    private void completeCreate() {
        LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        if (linkParameter == null) {
            _SyncDocManager.instance.getSyncDocLink().sendExitSyncDocNtf();
            return;
        }
        if (isCaller) {
            // The caller announces page 0 as a fixed value for every image.
            _SyncDocManager.instance.getSyncDocLink().sendPageSyncQeq(0L, linkParameter.getFileDentryId());
        }

        boolean isGif = Utils.isGifFile(path);
        if (isGif) {
            mGifView.setVisibility(View.VISIBLE);
            scaleImageView.setVisibility(View.GONE);

            mGifView.setImageURI(Uri.fromFile(new File(path)));
        } else {
            mGifView.setVisibility(View.GONE);
            scaleImageView.setVisibility(View.VISIBLE);

            // The source is built from the path string; the bmp settings below are applied to the
            // source and the view before setImage reads them.
            ImageSource mSource = ImageSource.uri(path);

            File file = new File(path);
            String extName = PdfUtils.getExtensionName(file.getName());
            // The comparison ignores case, so "BMP" is treated like "bmp". For bmp,
            // tiling is turned off and SafeImageDecoder is used.
            if ("bmp".equalsIgnoreCase(extName)) {
                mSource.tilingDisabled();
                scaleImageView.setBitmapDecoderClass(SafeImageDecoder.class);
            }
            scaleImageView.setImage(mSource);
        }
    }

}
