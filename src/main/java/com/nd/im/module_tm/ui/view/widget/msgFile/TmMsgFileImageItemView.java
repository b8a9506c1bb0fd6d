/*
 * Grid cell for a picture attachment. It shows a thumbnail, and a tap opens a full-screen preview
 * of the local file, or starts a download through the base class when the file is absent. When
 * url2 is set, the thumbnail comes from localPath2 if that file exists; otherwise a SendPresenter
 * is asked to fetch it and onStatusChanged shows the result. Without url2, the local picture
 * itself is displayed. Rebinding a task with the same local id keeps the current image.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.MediaTimerMessage;
import com.nd.im.module_tm.sdk.attachment.PictureTimerMessage;
import com.nd.im.module_tm.ui.contract.SendContract;
import com.nd.im.module_tm.ui.presenter.SendPresenter;
import com.nd.im.module_tm.ui.util.ImageLoaderUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class TmMsgFileImageItemView extends TmMessageFileBaseItemView implements SendContract.View2{

    private ImageView imageView;
    /**
     * Created on the first thumbnail fetch and reused; released on detach.
     */
    private SendContract thumbPresenter;

    public TmMsgFileImageItemView(Context context) {
        super(context);
        // initViews already ran from the base constructor, so this second call sets the background
        // and height again and looks up the image view again.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_image_item_view;
    }

    @Override
    protected boolean isSameMessage(FileTask message){
        // A task with the same local id only replaces the reference, leaving the thumbnail as it
        // is; a null on either side counts as different.
        return this.message != null && message != null ? this.message.getLocalId().equals(message.getLocalId()) : false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = (ImageView) findViewById(R.id.iv_picture);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // clickListener is assigned by a field initializer, so it exists here because setupViews
        // runs from bind, after construction.
        imageView.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // The file is checked on each tap, so a download that finished later opens the preview
            // without a rebind.
            File file = new File(message.getLocalPath());
            if (file.exists()) {
                String fileUri = ImageDownloader.Scheme.FILE.wrap(message.getLocalPath());
                openPreview(fileUri);
            } else {
                onFileClick();
            }
        }
    };

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        // The cast requires every bound task to be a PictureTimerMessage.
        PictureTimerMessage pictureMessage = (PictureTimerMessage) message;
        Log.e("HYK", "initData : tmThumbMessage dentryId = " + pictureMessage.getUrl2() + "thumbPath = " + pictureMessage.getLocalPath2());
        // The placeholder is set first, so a recycled cell does not keep showing the previous
        // picture while the new one loads.
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
        if (!TextUtils.isEmpty(pictureMessage.getUrl2())) {
            File thumbFile = null;
            if (!TextUtils.isEmpty(pictureMessage.getLocalPath2())) {
                thumbFile = new File(pictureMessage.getLocalPath2());
            }
            if (thumbFile != null && thumbFile.exists()) {
                ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(thumbFile.getAbsolutePath()), imageView, null);
            } else {
                if (thumbPresenter == null) {
                    thumbPresenter = new SendPresenter(this);
                }
                thumbPresenter.send(pictureMessage);
            }
        } else {
            String path = message.getLocalPath();
            // A missing local path is normalised so wrap never receives null.
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thumbPresenter != null) {
            thumbPresenter.release();
        }
    }

    @Override
    public void onSent(MediaTimerMessage thumbMessage) {
        // A finished fetch and a failed one both reset the placeholder; the real thumbnail is
        // drawn only in onStatusChanged.
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
    }

    @Override
    public void onSendError(MediaTimerMessage thumbMessage, Throwable throwable) {
        imageView.setImageResource(R.drawable.tm_msg_file_image_default);
    }

    @Override
    public void onStatusChanged(MediaTimerMessage thumbMessage) {
        // Only a callback whose url2 matches the bound task is applied, so results meant for a
        // task this cell showed earlier are ignored. The returned task is adopted and its
        // localPath2 is displayed.
        if (message.getUrl2().equals(thumbMessage.getUrl2())) {
            Log.e("HYK", "onDownloadThumbSuccess : tmThumbMessage dentryId = " + thumbMessage.getUrl2() + "thumbPath = " + thumbMessage.getLocalPath2());
            this.message = thumbMessage;
            ImageLoaderUtils2.displayDefaultImage(ImageDownloader.Scheme.FILE.wrap(((PictureTimerMessage)message).getLocalPath2()), imageView, null);
        }
    }

    private void openPreview(String fileUri) {
        // The preview shows a single picture, with the same file URI used as the preview, original
        // and main URL.
        ArrayList<PicInfo> imageInfos = new ArrayList<>();
        imageInfos.add(PicInfo.newBuilder()
                .previewUrl(fileUri)
                .origUrl(fileUri)
                .url(fileUri)
                .build());
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .build();
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), imageInfos, options);
    }
}
