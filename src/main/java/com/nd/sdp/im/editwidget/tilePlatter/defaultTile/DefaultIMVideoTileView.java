/*
 * Video tile view that shows a thumbnail image with a mask overlay. When the thumbnail file is
 * missing locally, it downloads the preview and then displays it. initData clears the old image,
 * tries the local thumbnail first, and starts a download only when that fails. When the download
 * completes, display is attempted again. Clicks on the thumbnail, on the mask or on the view
 * itself all go to the bound tile. The tile must be a BaseIndividualThumbTile, because getTile
 * casts it without checking.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIgnoreThumbProgressView;
import com.nd.sdp.im.editwidget.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频Tile的通用视图
 */

public class DefaultIMVideoTileView extends BaseIgnoreThumbProgressView implements View.OnClickListener {
    protected ImageView mThumb;
    protected ImageView mMask;

    public DefaultIMVideoTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.default_video_tile_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mThumb = (ImageView) findViewById(R.id.iv_video_thumb);
        mMask = (ImageView) findViewById(R.id.iv_video_mask);
    }

    @Override
    public void initData() {
        super.initData();
        // The editable flag comes from the tile itself, so getTile must succeed here, and mTile
        // must already be bound.
        setEditable(getTile().isEditable());
        // The image is cleared first so that a previous thumbnail does not stay visible while a
        // new one is loaded or downloaded.
        mThumb.setImageDrawable(null);
        if(!displayThumb()){
            downloadThumb();
        }
    }

    /**
     * 显示图片
     * @return 图片是否显示成功
     */
    protected boolean displayThumb(){
        // An empty path, which is returned when there is no tile or no thumb file, and a missing
        // file both report failure. That failure sends initData on to the download step.
        if(TextUtils.isEmpty(getThumbFilePath())){
            return false;
        }

        File file = new File(getThumbFilePath());
        if(!file.exists()){
            return false;
        }

        // Universal Image Loader expects a scheme-prefixed URI, so the absolute path is wrapped as
        // a file URI before display.
        String filePath = ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());

        ImageLoaderUtils.displayPictureFile(filePath, mThumb,  null);

        return true;
    }


    private BaseIndividualThumbTile getTile(){
        return (BaseIndividualThumbTile) ( mTile);
    }
    protected void downloadThumb(){

        // Nothing is downloaded when the tile has no thumb file. In that case the thumbnail stays
        // blank.
        if(getTile().getThumbFile() != null){
            // The download runs on an I/O thread, and the callbacks arrive on the main thread,
            // because displayThumb touches views.
            getTile().getPreviewDownloadObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DownloadProgress>() {
                @Override
                public void onCompleted() {

                    // The display is tried only once after completion. If the file is still
                    // absent, the thumbnail stays empty and no further download starts.
                    displayThumb();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed download is only logged with the thumb's dentry id, and the
                    // thumbnail stays blank.
                    Log.e("platter", "down image thumb:"+ getTile().getThumbFile().getDentryID() +" Error:" + e.getMessage());
                }

                @Override
                public void onNext(DownloadProgress pTileProgress) {

                }
            });
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mThumb.setOnClickListener(this);
        mMask.setOnClickListener(this);
        setOnClickListener(this);
    }

    public ImageView getThumbView(){
        return mThumb;
    }

    @Override
    public void onClick(View pView) {
        if(mTile != null){
            mTile.onClick(pView);
        }
    }

    protected String getThumbFilePath(){
        // An empty string, rather than null, is returned when there is no tile or no thumb file,
        // so TextUtils.isEmpty treats both cases as "no thumbnail".
        return getTile() == null || getTile().getThumbFile() == null ?"": getTile().getThumbFile().getPath();
    }

    /**
     * Returns the tile's own path, or an empty string when no tile is bound.
     */
    protected String getRawImageFilePath(){
        return getTile() == null ? "" : getTile().getPath();
    }
}
