/*
 * Shows a video message attachment as a list item with a thumbnail and a clickable overlay. When
 * the thumbnail file named by getLocalPath2 exists, checkDownloading displays it; otherwise it
 * lazily creates a SendPresenter and hands it the task. The presenter reports back through the
 * SendContract.View2 callbacks, and onStatusChanged swaps in the updated task and redraws the
 * thumbnail. Tapping the overlay plays the local video in the photo view pager, or falls back to
 * onFileClick when that file is missing. The presenter is released when the view leaves the
 * window.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.MediaTimerMessage;
import com.nd.im.module_tm.sdk.attachment.VideoMessageTask;
import com.nd.im.module_tm.ui.contract.SendContract;
import com.nd.im.module_tm.ui.presenter.SendPresenter;
import com.nd.im.module_tm.ui.util.ImageLoaderUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class TmMsgFileVideoItemView extends TmMessageFileBaseItemView implements SendContract.View2 {

    private ImageView thumbView;
    private ImageView maskView;
    /**
     * Null until checkDownloading first finds no thumbnail file; one instance is then reused for
     * later sends and released in onDetachedFromWindow.
     */
    private SendContract loader;

    private CsManager.CS_FILE_SIZE thumbSize = CsManager.CS_FILE_SIZE.SIZE_480;

    public TmMsgFileVideoItemView(Context context) {
        super(context);
        // Looks up the thumbnail and overlay views right after the base constructor, so later
        // calls such as setupViews and checkDownloading can use them.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_video_item_view;
    }

    @Override
    protected boolean isSameMessage(FileTask other) {
        // Two tasks count as the same when their local ids match; if either side is null the
        // result is false instead of a NullPointerException.
        return this.message != null && other != null && this.message.getLocalId().equals(other.getLocalId());

    }

    @Override
    protected void initViews() {
        super.initViews();
        thumbView = (ImageView) findViewById(R.id.iv_video_thumb);
        maskView=(ImageView) findViewById(R.id.iv_video_mask);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Clicks are taken on the overlay, which covers the thumbnail, rather than on the
        // thumbnail itself.
        maskView.setOnClickListener(maskClickListener);
    }
    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        // The cast assumes this item is only bound to VideoMessageTask messages; any other
        // FileTask would throw ClassCastException here.
        VideoMessageTask videoTask = (VideoMessageTask) message;

        File file=null;
        if(!TextUtils.isEmpty(videoTask.getLocalPath2())){
            file=new File(videoTask.getLocalPath2());
        }

        // An empty path leaves file null, so a missing path and a missing file both go to the send
        // branch below.
        if(file != null && file.exists()){
            ImageLoaderUtils2.displayImage2(ImageDownloader.Scheme.FILE.wrap(videoTask.getLocalPath2()), thumbView,
                    R.color.tm_msg_file_video_normal_bg, null);
        }else{
            // Created on demand so items whose thumbnail is already on disk never build a
            // presenter.
            if(loader == null){
                loader = new SendPresenter(TmMsgFileVideoItemView.this);
            }
            loader.send(videoTask);
        }

    }

    private View.OnClickListener maskClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Play the local file when present, otherwise fetch it first
            if (!TextUtils.isEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
                String path = ImageDownloader.Scheme.FILE.wrap(message.getLocalPath());
                playVideo(path);
            } else {
                onFileClick();
            }
        }
    };

    private void playVideo(String path) {
        // The getLocalPath2 file serves as both the small and the large preview image while the
        // video at path loads.
        String thumb =((VideoMessageTask)message).getLocalPath2();
        final VideoInfo info = VideoInfo.newBuilder()
                .videoUrl(path)
                .thumb(thumb)
                .bigthumb(thumb)
                .build();
        // The pager takes a list; here it always holds exactly one entry, this message's video.
        ArrayList list = new ArrayList<>();
        list.add(info);
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .build();
        // The pager needs an Activity, so the view's context is unwrapped from any theme wrapper
        // first.
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), list, options);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter only if checkDownloading created one; items that never sent have
        // nothing to release.
        if(loader != null){
            loader.release();
        }
    }

    @Override
    public void onSent(MediaTimerMessage result) {
        // After a send completes the thumbnail is reset to the plain background colour;
        // onStatusChanged draws the real image.
        thumbView.setImageResource(R.color.tm_msg_file_video_normal_bg);
    }

    @Override
    public void onSendError(MediaTimerMessage timerMessage, Throwable throwable) {
    }

    @Override
    public void onStatusChanged(MediaTimerMessage task) {
        // The incoming task replaces the bound message, so later clicks and playVideo read its
        // paths.
        message = task;
        // The background colour is the placeholder shown while the image loads.
        ImageLoaderUtils2.displayImage2(ImageDownloader.Scheme.FILE.wrap(((VideoMessageTask) message).getLocalPath2()), thumbView,
                R.color.tm_msg_file_video_normal_bg, null);
    }
}
